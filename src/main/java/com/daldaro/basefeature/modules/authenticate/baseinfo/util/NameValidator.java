package com.daldaro.basefeature.modules.authenticate.baseinfo.util;

import java.util.regex.Pattern;

/**
 * A real name is checked while it is typed: Chinese characters, Latin letters, spaces and the name
 * separators "·" and ".". The length is limited by the input view.
 */
public final class NameValidator {

    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z ·.]+");

    private NameValidator() {
    }

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}
