/*
 * Three static helpers forward to Android's Log at verbose, debug or error level, using the tag
 * from AIparkSetting. They log only while its debug flag is set.
 */
package com.melrario.aipark_core.util;

import android.util.Log;

import com.melrario.aipark_core.AIparkSetting;

/**
 * Logs under AIparkSetting's tag; quiet unless debug is on.
 */
public class AIparkLogUtil {

    public static void v(String msg) {
        if (AIparkSetting.isDebug()) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.v(AIparkSetting.getLogTag(), String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (AIparkSetting.isDebug()) {
            Log.d(AIparkSetting.getLogTag(), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (AIparkSetting.isDebug()) {
            Log.e(AIparkSetting.getLogTag(), String.valueOf(msg));
        }
    }
}
