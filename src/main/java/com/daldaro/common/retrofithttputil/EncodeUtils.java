package com.daldaro.common.retrofithttputil;

import android.util.Base64;

public class EncodeUtils {

    /** Base64 text of the bytes, without line breaks, as uploads send them. */
    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
