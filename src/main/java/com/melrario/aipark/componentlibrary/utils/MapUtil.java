package com.melrario.aipark.componentlibrary.utils;

/**
 * The app keeps coordinates as int micro-degrees (degrees x 1e6); AMap takes degrees.
 */
public class MapUtil {

    public static int transToMyLnglat(double degrees) {
        return (int) Math.round(degrees * 1e6);
    }

    public static double transToGaodeLatlog(int microDegrees) {
        return microDegrees / 1e6;
    }
}
