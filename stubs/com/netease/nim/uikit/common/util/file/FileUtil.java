// Stand-in for the IM UI kit's file helper (com.netease.nim.uikit.common.util.file.FileUtil).
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {
    /** 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
