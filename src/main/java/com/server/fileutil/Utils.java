/*
 * Checks connectivity before requests by asking ConnectivityManager whether the active network is
 * connected.
 */
package com.server.fileutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network and counts as offline.
        return info != null && info.isConnected();
    }
}
