/*
 * Treats a string as valid only when it is non-null, non-empty and not the literal text "null".
 */
package com.daldaro.commlibrary;

public class StringUtils {
    public static boolean isValidString(String str) {
        if (str != null && str.length() > 0 && !"".equals(str) && !"null".equals(str)) {
            return true;
        }
        return false;
    }
}
