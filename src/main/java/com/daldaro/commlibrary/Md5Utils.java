/*
 * Produces lowercase hexadecimal MD5 digests: one of a plain string encoded as UTF-8, the other of
 * the text with a key appended.
 */
package com.daldaro.commlibrary;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static String defaultKey = "national";

    public static String md5Hex(String clearString) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(clearString.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are
            // rethrown as unchecked ones instead of being declared.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 so each byte gives exactly two digits: 0x0a becomes "0a", for
            // 32 characters in all.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static String md5WithSalt(String text, String key) {
        String encodeStr = "";
        // Null or empty text returns an empty string without hashing; the key is not checked.
        if(text==null||text.isEmpty()){
            return encodeStr;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The key is appended after the text, and getBytes() uses the platform default charset
            // rather than UTF-8 as md5Hex does, so non-ASCII input can give different digests in
            // the two methods.
            byte[] bytes = messageDigest.digest((text+key).getBytes());
            for (byte b : bytes) {
                int temp = b & 0xFF;
                String tempHex = Integer.toHexString(temp);
                if (tempHex.length() == 1) {
                    encodeStr = encodeStr + "0" + tempHex;
                } else {
                    encodeStr = encodeStr + tempHex;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

}
