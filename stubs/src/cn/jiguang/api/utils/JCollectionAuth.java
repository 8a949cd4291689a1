// Stand-in for JPush/JCore SDK (not served): the members this app calls.
package cn.jiguang.api.utils;

import android.content.Context;

/** Collection authorisation, kept in memory (default false). */
public class JCollectionAuth {
    private static volatile boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
