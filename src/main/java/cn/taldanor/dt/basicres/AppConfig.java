package cn.taldanor.dt.basicres;

import android.os.Environment;

import java.io.File;

/**
 * App-wide settings. Every value comes from a system property named "appconfig." plus the key
 * (for example -Dappconfig.baseUrl=http://127.0.0.1:8089/services/), so runs and tests point the app at
 * the replacement backend on this machine.
 */
public class AppConfig {

    /** The replacement backend's default address (see stubs/standin/server). */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/services/";

    private static String setting(String key, String defaultValue) {
        return System.getProperty("appconfig." + key, defaultValue);
    }

    /** Base URL of the backend; ends with "/". */
    public static String getBaseUrl() {
        return setting("baseUrl", DEFAULT_BASE_URL);
    }

    public static String getAndroidApiUrl() {
        return setting("androidApiUrl", getBaseUrl());
    }

    public static String getCommApiUrl() {
        return setting("commApiUrl", getBaseUrl());
    }

    public static String getCustomerApiUrl() {
        return setting("customerApiUrl", getBaseUrl());
    }

    /** The PDF viewer plugin APK that MUPDFActivity downloads. */
    public static String getPdfPluginUrl() { return setting("pdfPluginUrl", getBaseUrl() + "pdf/PdfApkPlug_v1.1.3.apk"); }

    public static String getWebUrl() {
        return setting("webUrl", getBaseUrl());
    }

    /** "release", "preboard" or "test". */
    public static String getEnvironment() {
        return setting("environment", "release");
    }

    public static String getAnalyticsKey() {
        return setting("analyticsKey", "");
    }

    public static String getPatchAppId() {
        return setting("patchAppId", "");
    }

    public static String getPatchAppKey() {
        return setting("patchAppKey", "");
    }

    public static String getPatchAppSecret() {
        return setting("patchAppSecret", "");
    }

    private static String dataDir(String name) {
        return new File(setting("dataDir", Environment.getExternalStorageDirectory() + File.separator + "doctor"), name).getPath();
    }

    public static String getApkDir() {
        return dataDir("apk");
    }

    public static String getPhotoDir() {
        return dataDir("photo");
    }

    public static String getVideoDir() {
        return dataDir("video");
    }

    public static String getPdfPluginDir() {
        return dataDir("plugin");
    }
}
