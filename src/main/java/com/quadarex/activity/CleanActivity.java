/*
 * Memory cleaner screen that measures free memory, kills the background processes of every running
 * package except this app's own, and measures again. It then shows how many packages were asked to
 * stop and how much memory the two readings differ by. All the work happens in onCreate, once for
 * each time the screen opens.
 */
package com.quadarex.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.quadarex.util.ProcessUtil;
import com.quadarex.util.TaskInfo;

import java.util.List;

import kantv.radio.R;

/**
 * The cleaner entry of the apps panel: kills the background processes of other packages and shows
 * how much memory came free.
 */
public final class CleanActivity extends Activity {

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Taken before any kill, so the second reading below can be compared with it.
        long before = ProcessUtil.getAvailableMemory(this);
        List tasks = ProcessUtil.getRunningProcesses(this);
        int killed = 0;
        for (Object task : tasks) {
            String packageName = ((TaskInfo) task).getPackageName();
            // The app's own package is skipped, so it never stops its own processes and they don't
            // count toward the total.
            if (!packageName.equals(getPackageName())) {
                manager.killBackgroundProcesses(packageName);
                killed++;
            }
        }
        // Memory can shrink between the two readings because of other apps; the clamp shows 0
        // instead of a negative size. For example, 300 MB before and 280 MB after gives 0, not -20
        // MB.
        long freed = Math.max(0, ProcessUtil.getAvailableMemory(this) - before);
        ((TextView) findViewById(R.id.clean_result)).setText(
                getString(R.string.clean_freed, killed, Formatter.formatFileSize(this, freed)));
    }
}
