package com.melrario.aipark.componentlibrary.utils;

import android.os.Environment;

public class SDCardUtils {
    /*** The app's folder on external storage, with a trailing separator. */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/aipark/";
}
