/*
 * Reads map entries as strings and turns literal backslash escape sequences back into control
 * characters; getValue passes unescape only newline and carriage return, and a null map or invalid
 * key yields an empty string.
 */
package cn.fendano.dt.utils;

import com.daldaro.commlibrary.StringUtils;

import java.util.HashMap;

/**
 * 特殊字符处理工具类
 * **/
public class EscapedTextUtils
{
	public static String getValue(HashMap<String, Object> map, String key){
		String result = "";
		if (map == null || !StringUtils.isValidString(key)) {
			return result;
		}
		String value = map.get(key) != null ? map.get(key).toString() : "";
		return unescape(value, "\n\r");
	}

	public static String unescape(String src, String escapes) {
		if (null == src) {
			return src;
		}
		if (escapes.contains("\n")) {
			src = src.replace("\\n", "\n");
		}
		if (escapes.contains("\r")) {
			src = src.replace("\\r", "\r");
		}
		if (escapes.contains("<br>")) {
			src = src.replace("<br>", "");
		}
		if (escapes.contains("\b")) {
			src = src.replace("\\b", "\b");
		}
		if (escapes.contains("\t")) {
			src = src.replace("\\t", "\t");
		}
		// Runs last so the two-character sequences above are converted before any remaining
		// backslashes are stripped; with the "\n\r" that getValue passes, this step is skipped.
		if (escapes.contains("\\")) {
			src = src.replace("\\", "");
		}
		return src;
	}

}
