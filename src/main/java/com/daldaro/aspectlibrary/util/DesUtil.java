package com.daldaro.aspectlibrary.util;

import com.daldaro.commlibrary.Md5Utils;

/**
 * 请求令牌：md5(日期, 密钥)
 */
public class DesUtil {
    public static String md5(String date, String key) {
        return Md5Utils.md5WithSalt(date, key);
    }
}
