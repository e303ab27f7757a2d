package cn.taldanor.dt.basicres.helper;

import java.text.DecimalFormat;

import cn.taldanor.dt.basicres.AppConfig;

/**
 * 构建环境判断及常用格式化
 */
public class FormatUtils {

    public static boolean isReleaseBuild() {
        return "release".equals(AppConfig.getEnvironment());
    }

    public static boolean isPreboardBuild() {
        return "preboard".equals(AppConfig.getEnvironment());
    }

    /**
     * "1" or "男" gives 男, "2" or "女" gives 女, anything else an empty label.
     */
    public static String getSexLabel(String sex) {
        if ("男".equals(sex)) {
            return "男";
        }
        if ("女".equals(sex)) {
            return "女";
        }
        return getSexLabelByCode(sex);
    }

    public static String getSexLabelByCode(String code) {
        if ("1".equals(code)) {
            return "男";
        }
        if ("2".equals(code)) {
            return "女";
        }
        return "";
    }

    /**
     * Drops the size parameters after "?" so the full-size picture is loaded.
     */
    public static String stripImageSize(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    public static String formatNumber(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    public static String formatNumber(String number, String pattern) {
        return formatNumber(Double.parseDouble(number), pattern);
    }

    /**
     * Turns "3_A,7_B" into "A,B".
     */
    public static String removePrefixes(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : text.split(",")) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item.substring(item.indexOf('_') + 1));
        }
        return builder.toString();
    }
}
