package com.drarolor.apps4events.utils;

public class StringUtils {

    /**
     * True for null and for "", as TextUtils.isEmpty.
     */
    public static boolean isEmpty(String cadena) {
        return cadena == null || cadena.length() == 0;
    }
}
