/*
 * Formats prices held as integer fen into yuan text.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.math.BigDecimal;

public class PriceUtils {

    /**
     * Fen to yuan without trailing zeros: 1500 -> "15", 1550 -> "15.5".
     */
    public static String formatFen2Yuan(int fen) {
        // toPlainString keeps 10000 as "100", where toString would give "1E+2" after stripping
        // zeros.
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
