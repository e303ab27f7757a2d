/*
 * Converts loosely typed values to numbers or strings, returning the caller's default for null,
 * blank or the literal text "null", and for text no parser accepts.
 */
package com.daldaro.commlibrary.b;

/**
 * 转化类 
*/ 

public class ConvertUtils {

    /**
     * Convert object to int number.
     *
     * @param obj
     * @return
     */
    public static int toInt(Object obj, int defValue) {

        int result = defValue;

        // Whitespace-only text and "null" count as absent and keep defValue.
        if (null != obj && !"".equals(obj.toString().trim()) && !"null".equals(obj.toString().trim())) {

            try {

                // The untrimmed text is parsed first; on failure, as with "3.7" or " 5 ", Double
                // parsing takes over and intValue truncates, so "3.7" gives 3, "-3.7" gives -3 and
                // " 5 " gives 5.
                result = Integer.valueOf(obj.toString());

            } catch (Exception e) {
                try {
                    Double d = Double.valueOf(obj.toString());
                    // The double-to-int narrowing saturates, so "1e10" yields Integer.MAX_VALUE
                    // instead of wrapping.
                    result = d.intValue();
                } catch (Exception e1) {

                }

            }
        }

        return result;
    }

    /**
     * Convert object to float number.
     *
     * @param obj
     * @return
     */
    public static float toFloat(Object obj, float defValue) {
        float result = defValue;

        if (null != obj && !"".equals(obj.toString().trim()) && !"null".equals(obj.toString().trim())) {

            try {
                result = Float.valueOf(obj.toString());
            } catch (Exception e) {
                try {
                    Double d = Double.valueOf(obj.toString());
                    result = d.floatValue();
                } catch (Exception e1) {

                }
            }
        }

        return result;
    }

    /**
     * Convert object to Long number.
     *
     * @param obj
     * @param defValue
     * @return
     */
    public static long toLong(Object obj, long defValue) {

        long result = defValue;

        if (null != obj && !"".equals(obj.toString().trim()) && !"null".equals(obj.toString().trim())) {

            try {

                result = Long.valueOf(obj.toString());

            } catch (Exception e) {

                try {
                    // Same fallback as toInt: "12.9" becomes 12.
                    Double d = Double.valueOf(obj.toString());
                    result = d.longValue();
                } catch (Exception e1) {

                }

            }
        }

        return result;
    }

    public static String toStringOrEmpty(Object obj) {
        return toStringOrDefault(obj, "");
    }

    public static String toStringOrDefault(Object obj, String s) {
        String result = s;

        // Only null, blank and "null" fall back to s; any other value returns its untrimmed
        // toString, so "  a " stays "  a ".
        if (null != obj && !"".equals(obj.toString().trim()) && !"null".equals(obj.toString().trim())) {
            try {

                result = obj.toString();

            } catch (Exception e) {

            }
        }

        return result;
    }
}
