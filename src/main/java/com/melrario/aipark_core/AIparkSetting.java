package com.melrario.aipark_core;

/**
 * Core settings: the debug flag and the log tag.
 */
public class AIparkSetting {
    private static boolean debug;
    private static String logTag = "AIpark";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setLogTag(String tag) {
        logTag = tag;
    }

    public static String getLogTag() {
        return logTag;
    }
}
