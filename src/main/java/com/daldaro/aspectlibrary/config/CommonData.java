package com.daldaro.aspectlibrary.config;

/**
 * 设备与定位信息，由应用启动和定位时写入，采集时读取
 */
public class CommonData {
    public static double LATITUDE;
    public static double LONGITUDE;
    public static String ADDRESS = "";
    public static String ADVICE = android.os.Build.MODEL;
    public static String OS_VERSION = android.os.Build.VERSION.RELEASE;
    public static String SYSTEM_VERSION = "Android " + android.os.Build.VERSION.RELEASE;
    public static int VERSIONCODE;
}
