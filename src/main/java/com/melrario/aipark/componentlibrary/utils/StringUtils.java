/*
 * Formats a metre count as short distance text for the park rows.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * Metres as text: 850 -> "850m", 1260 -> "1.3km".
     */
    public static String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        // Rounds to one decimal, e.g. 1950 gives "2.0km"; the fixed locale keeps the decimal point
        // a dot.
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000f);
    }
}
