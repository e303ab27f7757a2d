package com.daldaro.commlibrary;

import java.util.regex.Pattern;

/**
 * Tells a mobile number from an e-mail address and checks what a user types as an account or a
 * password. The synonyms below are the names different screens call.
 */
public class AccountTypeChecker {

    /** A mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 6 to 20 visible ASCII characters (letters, digits, symbols; no spaces). */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean checkerPhone(String text) {
        return isMobile(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    public static boolean isValidMobile(String text) {
        return isMobile(text);
    }

    public static boolean isMobileAccount(String text) {
        return isMobile(text);
    }

    public static boolean isMail(String text) {
        return isEmail(text);
    }

    public static boolean isEmailAddress(String text) {
        return isEmail(text);
    }
}
