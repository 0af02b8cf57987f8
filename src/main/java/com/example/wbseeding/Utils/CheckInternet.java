/*
 * Answers whether the device has a working network connection by asking the system
 * ConnectivityManager for its active network.
 */
package com.example.wbseeding.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {

    /**
     * True when the system reports a connected network.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, so the null test comes first, and null counts as no
        // connection.
        return networkInfo != null && networkInfo.isConnected();
    }
}
