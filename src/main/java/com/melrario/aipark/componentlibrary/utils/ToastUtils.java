/*
 * Toast helpers; the plain ones must be called on a thread with a Looper, normally the main
 * thread, while the Safe variant posts to it.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Callable from any thread: the toast is shown on the main thread.
     */
    public static void showLongToastSafe(Context context, String msg) {
        // The call is posted even from the main thread, so the toast appears only after the
        // current main-thread work ends.
        new Handler(Looper.getMainLooper()).post(() -> showLongToast(context, msg));
    }
}
