package com.daldaro.basefeature.common.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Null-safe reads of the server's map data, and the text formatting of account and title values.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * The value under key as text, "" when absent. Whole numbers (Gson reads every JSON number as a
     * double) are written without a fraction, so an id 1234 stays "1234".
     */
    public static String getString(Map map, String key) {
        if (map == null || key == null) {
            return "";
        }
        Object value = map.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        return value.toString();
    }

    public static String getStringValue(Map map, String key) {
        return getString(map, key);
    }

    public static String getValue(Map map, String key) {
        return getString(map, key);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim()) || text.trim().isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean hasValue(String text) {
        return isNotEmpty(text);
    }

    public static boolean hasContent(String text) {
        return isNotEmpty(text);
    }

    public static boolean isValid(String text) {
        return isNotEmpty(text);
    }

    /** "abcdef@x.com" becomes "ab****@x.com". */
    public static String formatEmail(String email) {
        if (isEmpty(email) || email.indexOf('@') < 0) {
            return email;
        }
        int at = email.indexOf('@');
        String name = email.substring(0, at);
        String shown = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return shown + "****" + email.substring(at);
    }

    /** "13812345678" becomes "138****5678". */
    public static String formatPhone(String phone) {
        if (isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Comma separated values are shown separated by "、" and without empty parts. */
    public static String formatText(String text) {
        if (isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    /**
     * Medical titles are stored as "code_name" pairs separated by commas ("1_a,8_b"); the names
     * are shown, separated by "、".
     */
    public static String formatMedicalTitle(String medicalTitle) {
        if (isEmpty(medicalTitle)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : medicalTitle.split(",")) {
            String name = part.substring(part.indexOf('_') + 1).trim();
            if (!name.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(name);
            }
        }
        return sb.toString();
    }

    public static String getMedicalTitleName(String medicalTitle) {
        return formatMedicalTitle(medicalTitle);
    }

    public static String getMappedValue(String medicalTitleCode) {
        return formatMedicalTitle(medicalTitleCode);
    }

    /** Majors are stored like medical titles ("id_name" pairs). */
    public static String getChooseMajor(String majorCode) {
        return formatMedicalTitle(majorCode);
    }

    /** A user without a name is shown by the masked mobile. */
    public static String getDisplayName(String mobile) {
        return formatPhone(mobile);
    }

    /**
     * Measures how many lines content fills in view (before the fold's ellipsis, separator and
     * suffix are added): "lastPercent" is the full lines plus the last line's share of the first,
     * so 2.5 means two lines and half of one. Null while the view has no width yet.
     */
    public static Map<String, Object> measureText(TextView view, String content, String ellipsis,
                                                  String separator, String suffix, int foldLines) {
        if (view == null || content == null) {
            return null;
        }
        float pageWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (pageWidth <= 0) {
            return null;
        }
        Paint paint = view.getPaint();
        String text = content.replace("\r", "").replace("\n", "");
        int lines = 0;
        int firstLine = 0;
        int count = 0;
        float lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            float w = paint.measureText(text, i, i + 1);
            if (lineWidth + w > pageWidth && count > 0) {
                if (lines == 0) {
                    firstLine = count;
                }
                lines++;
                lineWidth = 0;
                count = 0;
            }
            lineWidth += w;
            count++;
        }
        float lastPercent = lines == 0 ? 1f : lines + (float) count / firstLine;
        Map<String, Object> result = new HashMap<>();
        result.put("lastPercent", lastPercent);
        result.put("foldLines", foldLines);
        return result;
    }
}
