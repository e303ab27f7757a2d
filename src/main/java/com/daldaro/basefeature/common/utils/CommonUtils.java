package com.daldaro.basefeature.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 为你提供一些常用功能
 */
public final class CommonUtils {

  /**
   * 辨认 object 是否 null
   *
   * @param object 判定对象
   * @param <T>              T
   * @return 如果 object != null, 则返回 object
   */
  public static <T> T requireNonNull(@Nullable T object) {
    // Returns the argument, so the check can be used inline in an assignment or return.
    return requireNonNull(object, "object == null");
  }

  /**
   * 辨认 object 是否 null
   *
   * @param object    判定对象
   * @param exception NPE 里的信息
   * @param <T>              T
   * @return 如果 object != null, 则返回 object
   */
  public static <T> T requireNonNull(@Nullable T object, String exception) {
    if (object == null) throw new NullPointerException(exception);
    return object;
  }

  /**
   * 比较两个对象, 可代替 {@link java.util.Objects#equals(Object, Object)}
   */
  public static boolean equal(Object a, Object b) {
    // Two nulls are equal; a null and a non-null are not.
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * 辨认 string 是否 null or 0, 不是则会返回对象本身
   *
   * @see #requireNonNull(Object)
   */
  public static String requireNonEmpty(String string) {
    return requireNonEmpty(string, (String) null);
  }

  /**
   * 辨认 string 是否 null or 0, 不是则抛出异常
   *
   * @param exception 异常
   * @see #requireNonNull(Object)
   */
  public static String requireNonEmpty(String string, String exception) {
    // Only null and zero length fail; a string of spaces passes.
    if (string == null || string.length() == 0) {
      // A null or empty message throws NullPointerException without a message.
      if (TextUtils.isEmpty(exception)) {
        throw new NullPointerException();
      } else {
        throw new NullPointerException(exception);
      }
    }
    return string;
  }

  /**
   * 防止 Map == null 造成 NPE, 此方法只能规避 non-null 的 key 使用, 若要使用(可能发生) null 作 key, 则需要特殊方法进行 get/put
   *
   * @param input the Map to parse.
   * @return empty Map if the input is null, otherwise the Map itself is returned.
   */
  @CheckResult
  public static Map<String, Object> nullToEmptyMap(Map<String, Object> input) {
    try {
      // A null map is reported with a stack trace and replaced by Collections.emptyMap(), which is
      // immutable, so callers must not put into the result.
      input = requireNonNull(input);
    } catch (NullPointerException exp) {
      exp.printStackTrace();
      input = Collections.emptyMap();
    }
    return input;
  }

  /**
   * 使用 {@link Locale#CHINA} 格式化字符串
   */
  public static String format(String format, Object... args) {
    // Fixes digits and separators to Locale.CHINA regardless of the device locale.
    return String.format(Locale.CHINA, format, args);
  }

  public static <Array> boolean isEmpty(Array[] array) {
    return array == null || array.length == 0;
  }

  /**
   * 根据下标获取一个 {@link LinkedHashMap} 中元素的键
   *
   * @param indexOf      下标
   * @param linkedHashMap 目标 Map
   * @param <K>                K
   * @param <V>                V
   * @return K, 如果找不到, 则返回 null
   */
  @Nullable
  public static <K, V> K keyAt(LinkedHashMap<K, V> linkedHashMap, @IntRange(from = 0) int indexOf) {
    if (linkedHashMap != null) {
      int searchIntIndex = 0;
      // Walks the map in its iteration order, so each lookup costs time linear in the index. A
      // negative or too large index returns null.
      for (K key : linkedHashMap.keySet()) {
        if (searchIntIndex == indexOf) {
          return key;
        }
        searchIntIndex++;
      }
    }
    return null;
  }

  /**
   * 根据下标获取一个 {@link LinkedHashMap} 中元素的值
   *
   * @param indexOf      下标
   * @param linkedHashMap 目标 Map
   * @param <K>                K
   * @param <V>                V
   * @return V, 如果找不到, 则返回 null
   */
  @Nullable
  public static <K, V> V valueAt(LinkedHashMap<K, V> linkedHashMap, @IntRange(from = 0) int indexOf) {
    return linkedHashMap != null ? linkedHashMap.get(keyAt(linkedHashMap, indexOf)) : null;
  }

  /**
   * 将 str 转化为 date, 内部调用 {@link #requireNonNull(Object)}
   */
  @Nullable
  public static Date parseDate(String dateFormat, String dateString) {
    requireNonNull(dateFormat);
    requireNonNull(dateString);
    // A new instance per call means no formatter is shared between threads; SimpleDateFormat is
    // not thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
    Date retVal = null;
    try {
      // Returns null on a ParseException. parse accepts a valid prefix and ignores trailing text.
      retVal = sdf.parse(dateString);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return retVal;
  }

  /**
   * 将 date 转化为 string, 内部调用 {@link #requireNonNull(Object)}
   */
  public static String formatDate(String dateFormat, Date date) {
    requireNonNull(dateFormat);
    requireNonNull(date);
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
    return sdf.format(date);
  }

  /**
   * 创建一个 {@link Date} 对象
   */
  public static Date createDate(int year, int month, int day) {
    Calendar c = Calendar.getInstance();
    // Month is zero-based (0 is January) and out-of-range values roll over, so month 12 is January
    // of the next year. Hour, minute, second and millisecond keep the current time.
    c.set(year, month, day);
    return c.getTime();
  }

  // for normal use.
  public static Date now() {
    return Calendar.getInstance().getTime();
  }

  /**
   * 取得拡展名
   *
   * @param filename file path
   * @return ex: jpg
   */
  public static String getExtension(String filename) {
    // Returns the text after the last dot: "photo.jpg" gives "jpg". A name without a dot is
    // returned whole, and null or "" gives "".
    return (!TextUtils.isEmpty(filename)) ? filename.substring(filename.lastIndexOf('.') + 1) : "";
  }

  /**
   * 复制文本到剪贴板
   *
   * @param clipText 要复制的文本
   */
  public static void copyToClipboard(Context context, CharSequence clipText) {
    // Does nothing for a null context or empty text.
    if (context != null && !TextUtils.isEmpty(clipText)) {
      ClipboardManager clipboardManager =
          (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData data = ClipData.newPlainText("Label", clipText);
      clipboardManager.setPrimaryClip(data);
    }
  }

  @Nullable
  public static Field findField(Object object, String filedName) {
    if (object != null && !TextUtils.isEmpty(filedName)) {
      try {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses; null
        // is returned when the field is absent.
        return object.getClass().getDeclaredField(filedName);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public static int getIntField(Object object, String filedName) {
    Field field = findField(object, filedName);
    // -1 is also returned when the field is missing or inaccessible, so a stored -1 cannot be told
    // apart.
    int value = -1;
    if (field != null) {
      try {
        field.setAccessible(true);
        value = field.getInt(object);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return value;
  }

  public static String getSiteName() {
    // SiteUtil.dispatchBySite picks the display name from one of these four matchers.
    return SiteUtil.dispatchBySite(new SiteUtil.Matcher<String>() {

      @Override
      public String matchAllinSite() {
        return "示范平台";
      }

      @Override
      public String matchMedSite() {
        return "样本站";
      }

      @Override
      public String matchTocSite() {
        return "示范平台在线诊所";
      }

      @Override
      public String matchYdSite() {
        return "范例站";
      }
    });
  }

}
