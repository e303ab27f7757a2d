/*
 * Maps timeCode and leaveMin to a code string: leaveMin from 0 to 12 gives 1 for any timeCode, 13
 * to 59 turns 1 into 2 and 2 into 3, and 60 or more turns 1 into 4 and 2 into 5. A negative
 * leaveMin, or any other timeCode, gives -1.
 */
package cn.taldanor.dt.basiclib.utils;

/**
 * 计时码
 */

public class TimeCodeUtils {

    public static String getTimeCode(String timeCode, int leaveMin) {
        String result = "-1";
        if (leaveMin >= 0 && leaveMin <= 12) {
            result = "1";
        } else if (leaveMin >= 13 && leaveMin <= 59) {
            if ("1".equals(timeCode)) {
                result = "2";
            } else if ("2".equals(timeCode)) {
                result = "3";
            }
        } else if (leaveMin >= 60) {
            if ("1".equals(timeCode)) {
                result = "4";
            } else if ("2".equals(timeCode)) {
                result = "5";
            }
        }
        return result;
    }
}
