package com.daldaro.aspectlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.config.CommonData;

import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 采集辅助：设备信息、采集体、注解字段与参数的读取
 */
public class Util {

    private static String netWorkType = "";
    private static String simOperator = "";

    public static void i(String tag, String msg) {
        if (AspectLibApp.isDebug()) Log.i(tag, msg);
    }

    public static String getNetWorkType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) AspectLibApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            netWorkType = info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        } catch (Exception e) {
            netWorkType = "";
        }
        return netWorkType;
    }

    public static String getSimOperatorInfo() {
        try {
            TelephonyManager manager = (TelephonyManager) AspectLibApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = manager == null ? "" : manager.getSimOperatorName();
        } catch (Exception e) {
            simOperator = "";
        }
        return simOperator;
    }

    public static String getSystemVersion() {
        return CommonData.SYSTEM_VERSION;
    }

    public static int getVersionCode() {
        try {
            Context context = AspectLibApp.getContext();
            CommonData.VERSIONCODE = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return CommonData.VERSIONCODE;
    }

    /**
     * 每条采集记录共有的字段
     */
    public static Map<String, Object> buildTrackBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("visitSiteId", AspectLibApp.getmVisitSiteId());
        body.put("customerId", AspectLibApp.getmCustomerId());
        body.put("sessionId", AspectLibApp.getSessionId());
        body.put("opIp", AspectLibApp.getmOpIp());
        body.put("deviceToken", AspectLibApp.getDeviceToken());
        body.put("srcLocation", AspectLibApp.getSourceLocation());
        body.put("srcLocationUrl", AspectLibApp.getSourceLocationURL());
        body.put("networkType", netWorkType);
        body.put("simOperator", simOperator);
        body.put("opAdvice", CommonData.ADVICE);
        body.put("systemVersion", CommonData.SYSTEM_VERSION);
        body.put("appVersion", CommonData.VERSIONCODE);
        body.put("latitude", CommonData.LATITUDE);
        body.put("longitude", CommonData.LONGITUDE);
        body.put("address", CommonData.ADDRESS);
        body.put("opTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return body;
    }

    /**
     * 类及其父类中带 FieldTrack 的字段，以 fieldName 为键
     */
    public static Map<String, Field> getField(Class<?> clz) {
        Map<String, Field> fields = new HashMap<>();
        for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldTrack track = field.getAnnotation(FieldTrack.class);
                if (track != null && !fields.containsKey(track.fieldName())) {
                    fields.put(track.fieldName(), field);
                }
            }
        }
        return fields;
    }

    /**
     * 方法参数名到实参的映射
     */
    public static Map<String, Object> paramTrackValue(MethodSignature signature, Object[] args) {
        Map<String, Object> values = new HashMap<>();
        String[] names = signature.getParameterNames();
        if (names != null && args != null) {
            for (int i = 0; i < names.length && i < args.length; i++) {
                values.put(names[i], args[i]);
            }
        }
        return values;
    }

    /**
     * rule 形如 "值1:actionId1,值2:actionId2"，返回 value 对应的 actionId
     */
    public static String actionIdByRule(String rule, String value) {
        for (String pair : rule.split(",")) {
            String[] parts = pair.split(":");
            if (parts.length == 2 && parts[0].trim().equals(value)) {
                return parts[1].trim();
            }
        }
        return "";
    }

    /**
     * 页面位置：去掉 "class " 前缀与内部类后缀的类名
     */
    public static String location(String className) {
        if (className == null) return "";
        String name = className.startsWith("class ") ? className.substring(6) : className;
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    public static String location2(String className) {
        return className == null ? "" : className;
    }

    public static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

    public static String getParams(Object[] args) {
        return args == null ? "" : Arrays.toString(args);
    }
}
