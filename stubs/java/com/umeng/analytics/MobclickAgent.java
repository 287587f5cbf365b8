/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the registry refused
 * com.umeng.umsdk:analytics and com.umeng.analytics:umeng-analytics). Nothing is sent anywhere:
 * the calls are logged with android.util.Log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + ": " + label);
    }
}
