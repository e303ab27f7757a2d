/*
 * Static helpers used across the speech wrappers: argument checks that throw NullPointerException
 * with a given message, Locale.CHINA string formatting, reading an asset into a byte array, file
 * existence and deletion, and resolving a reflective Type to its raw Class.
 */
package com.daldaro.msc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Locale;

/**
 * 各种工具方法集合
 */
public final class Utils2 {

    /**
     * 确保引用不为空,否则抛出NullPointerException
     */
    public static <T> T requireNonNull(@Nullable T obj, String nullTipsMsg) {
        if (obj == null) {
            throw new NullPointerException(nullTipsMsg);
        }
        return obj;
    }

    /**
     * An empty string is rejected the same way as null, with NullPointerException rather than
     * IllegalArgumentException.
     */
    public static String requireNotEmpty(String value, String nullTipsMsg) {
        if (value == null || value.length() == 0) {
            throw new NullPointerException(nullTipsMsg);
        }

        return value;
    }

    /**
     * 格式化字符串
     */
    public static String format(String pattern, Object... args) {
        // A fixed locale keeps number formatting independent of the device's locale setting.
        return String.format(Locale.CHINA, pattern, args);
    }

    /**
     * 读取asset文件下的文件的内容
     */
    @Nullable
    public static byte[] readAsset(@NonNull Context context, String fileName) {
        Utils2.requireNonNull(context, "context == null");
        Utils2.requireNotEmpty(fileName, "assert filename is empty!!");

        // Stays null unless the whole stream was copied, so any read failure returns null instead
        // of partial data.
        byte[] assets = null;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(fileName);

            outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int offset = 0;//本次读到的byte的数目

            // Copies up to 1024 bytes per pass and writes only the count actually read; a
            // 2500-byte asset takes passes of 1024, 1024 and 452.
            while ((offset = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, offset);
            }

            assets = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the asset stream is released after both success and
            // failure; each close has its own try, so one failure does not skip the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return assets;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String file) {
        // Short-circuits on a missing or null path, so the result is false without attempting
        // deletion.
        return fileExists(file) && new File(file).delete();
    }

    /**
     * For example, List<String> gives List.class, a type variable T gives Object.class, ? extends
     * Number gives Number.class, and List<String>[] gives List[].class.
     */
    public static Class<?> toRawClass(Type type) {
        Utils2.requireNonNull(type, "type == null");

        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            if (!(rawType instanceof Class)) throw new IllegalArgumentException();
            return (Class<?>) rawType;
        }
        if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            Type componentType = genericArrayType.getGenericComponentType();
            // Builds an empty array of the component's raw class only to obtain that array's
            // Class.
            return Array.newInstance(toRawClass(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) return Object.class;
        // A wildcard resolves to its first upper bound, which is Object for ? and for ? super X.
        if (type instanceof WildcardType)
            return toRawClass(((WildcardType) type).getUpperBounds()[0]);

        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
    }
}
