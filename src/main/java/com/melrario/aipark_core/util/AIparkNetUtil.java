/*
 * Reports whether the device has an active, connected network, and answers false when the context,
 * the connectivity service or the active network is absent.
 */
package com.melrario.aipark_core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AIparkNetUtil {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is turned into a null info, so the single return below covers both
        // missing cases.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
