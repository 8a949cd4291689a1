package com.melrario.aipark.componentlibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {
    /*** The same route again within this many ms counts as a repeat (isTimeTooShort). */
    private static final long ROUTE_REPEAT_INTERVAL = 500;
    private static String lastRoutePath;
    private static long lastRouteTime;
    private static long lastClickTime = -1;

    /**
     * True when the same route path is asked for again within ROUTE_REPEAT_INTERVAL ms of the last ask.
     */
    public static synchronized boolean isTimeTooShort(String path) {
        long now = SystemClock.uptimeMillis();
        boolean repeat = path != null && path.equals(lastRoutePath) && now - lastRouteTime < ROUTE_REPEAT_INTERVAL;
        lastRoutePath = path;
        lastRouteTime = now;
        return repeat;
    }

    /**
     * True for a click within the given ms of the previous one.
     */
    public static boolean isFastDoubleClick(long interval) {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Copies the asset folder (recursively) into destPath; a missing folder copies nothing.
     */
    public static void copyFilesFromAssets(Context context, String assetsPath, String destPath) {
        try {
            String[] names = context.getAssets().list(assetsPath);
            if (names == null || names.length == 0) {
                try (InputStream in = context.getAssets().open(assetsPath)) {
                    File file = new File(destPath);
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                return;
            }
            new File(destPath).mkdirs();
            for (String name : names) {
                copyFilesFromAssets(context, assetsPath + "/" + name, new File(destPath, name).getPath());
            }
        } catch (IOException e) {
            // no such asset: nothing to copy
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
