/*
 * Reports whether any network known to the connectivity service is in the CONNECTED state, using
 * the context given at construction.
 */
package com.quadarex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
	
    private Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    public final boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo[] info = manager.getAllNetworkInfo(); 
        // Returns at the first connected entry; no entries, or a missing connectivity service,
        // give false.
        for (NetworkInfo ni : info) {
        	if (ni.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
