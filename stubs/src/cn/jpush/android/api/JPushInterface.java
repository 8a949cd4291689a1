// Stand-in for JPush/JCore SDK (not served): the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

/** Records what the app called so tests can read it back. */
public class JPushInterface {
    private static volatile boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initCrashHandler(Context context) {
    }

    public static boolean isInited() {
        return inited;
    }
}
