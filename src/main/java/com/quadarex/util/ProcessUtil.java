/*
 * Reads memory figures from the activity manager: total available memory, and one TaskInfo per
 * running process with its label, icon, pid, memory and whether it is a user app.
 */
package com.quadarex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

import kantv.radio.R;

public final class ProcessUtil {

	public static long getAvailableMemory(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(memInfo);
		// The value is in bytes.
		return memInfo.availMem;
	}
	
	public static List getRunningProcesses(Context context) {
		List tasks = new ArrayList();
		PackageManager pm = context.getPackageManager();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			TaskInfo task = new TaskInfo();
			// The process name is used as the package name; if no package matches, the label is
			// the process name, with no icon and userTask left false.
			String packageName = procInfo.processName;
			task.setPackageName(packageName);
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
				Drawable icon = appInfo.loadIcon(pm);
				String name = appInfo.loadLabel(pm).toString();
				if (icon == null) {
					// The app's own icon stands in when none loads.
					task.setIcon(context.getResources().getDrawable(R.drawable.icon));
				} else {
					task.setIcon(icon);
				}	
				task.setName(name);
				// A user task is a non-system app, or a system app that has been updated.
				task.setUserTask(((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) ||
						(appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				task.setName(packageName);
			}
			int pid =  procInfo.pid;
			task.setPid(pid);
			Debug.MemoryInfo[] memInfo = manager.getProcessMemoryInfo(new int[] { pid });
			// Stored memory is the total private dirty memory in kB, fetched with one query per
			// process.
			long pss = memInfo[0].getTotalPrivateDirty();
			task.setMemory(pss);
			tasks.add(task);
		}
		return tasks;
	}
}
