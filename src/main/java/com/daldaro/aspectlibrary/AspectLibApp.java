/*
 * Static holder for the collection library's global settings: init stores the context, site id,
 * IP, request URL, network tool and HTTPS parameters, probes device information through Util and
 * optionally sets up the database. The aspects read the site id from here to choose an acquirer.
 * Getters expose the session, tokens, custom page parameters and upload limits, and several fill
 * in defaults on first read. Every field is static, so values are process-wide and a later setter
 * or init call overwrites them.
 */
package com.daldaro.aspectlibrary;

import android.content.Context;
import android.support.annotation.IntRange;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.db.DbCore;
import com.daldaro.aspectlibrary.http.retrofit.RetrofitHelperImpl;
import com.daldaro.aspectlibrary.util.ObjectsCompat;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.common.retrofithttputil.SslConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 采集库的全局配置与初始化：
 * @siteId 标识当前站点
 * @mIP 传递的IP地址
 * @Url 请求地址
 * @NetWorkUtil 设置使用retrofit还是okhttp发送请求
 */

public class AspectLibApp {
    private static Context sContext;
    //采集应用的识别标志
    private static int mVisitSiteId;
    private static boolean isDebug = true;
    private static boolean isTest  = false;
    /**
     * String constants naming the two HTTP tools; init stores the NetWorkUtil argument unchecked
     * and getNetworkUtil returns it as given.
     */
    public static final  String NETWORKUTIL_OKHTTP   = "okhttp";
    public static final  String NETWORKUTIL_RETROFIT = "retrofit";

    /**
     * 会话id
     */
    private static String mSessionId;

    /**
     * 采集使用的IP地址
     */
    private static String mOpIp;

    /**
     * 设备token
     */
    private static String DEVICE_TOKEN = "";
    private static String mUrl;//HTTP请求路径

    //HTTPS证书参数
    private static SslConfig.SslParams sslParams;

    private static String tokenKey;


    /**
     * 存放用户自定义的额外参数
     */
    private static Map<String, Object> page = new HashMap<>();

    /**
     * 同步权限的间隔时间  默认值 1440  不能小于0
     */
    private static int authoritySyncPeriod = 1440;


    /**
     * 发送http请求使用的工具 okhttp or retrofit
     */
    private static String mNetworkUtil;

    /**
     * 上报log的限制条数
     */
    private static int maxPostLogCount;

    /**
     * 数据库名，默认 BrowseRecordDB
     */
    private static String databaseName;


    //全局采集点参考地址
    private static String sourceLocation;//存放来源参考地址
    private static String sourceLocationURL;//来源URL

    //浏览记录类型
    private static String browseType;
    /**
     * 上传日志的类型，默认 version_0
     */
    private static String logTrackPostType;

    public static SslConfig.SslParams getSslParams() {
        return sslParams;
    }


    public static void setSslParams(SslConfig.SslParams sslParams) {
        AspectLibApp.sslParams = sslParams;
    }


    /**
     * Shortest overload: no HTTPS parameters and the database enabled, reached through the chain
     * to the seven-argument init.
     */
    public static synchronized void init(Context context,
                                         int siteId, String mIP, String Url, String NetWorkUtil) {
        init(context, siteId, mIP, Url, NetWorkUtil, null);
    }

    public static synchronized void init(Context context,
                                         int siteId, String mIP, String Url, String NetWorkUtil,
                                         SslConfig.SslParams sslParams) {
        init(context, siteId, mIP, Url, NetWorkUtil, sslParams, true);
    }

    /**
     * Overwrites every setting it takes, including a null sslParams, so a second call replaces
     * earlier values; being synchronized keeps overlapping init calls from interleaving, though
     * the plain setters are not synchronized.
     */
    public static synchronized void init(Context context,
                                         int siteId, String mIP, String Url, String NetWorkUtil,
                                         SslConfig.SslParams sslParams, boolean useDb) {
        sContext = context;
        mVisitSiteId = siteId;
        mOpIp = mIP;
        mUrl = Url;
        AspectLibApp.sslParams = sslParams;
        mNetworkUtil = NetWorkUtil;
        // These probes run after the context is stored; their return values are discarded here.
        Util.getNetWorkType();
        Util.getSimOperatorInfo();
        Util.getSystemVersion();
        Util.getVersionCode();
        if (useDb) {
            DbCore.init();
        }
    }


    public static String getNetworkUtil() {
        return mNetworkUtil;
    }

    /**
     * 如果未初始化 context 则抛出异常
     */
    public static Context getContext() {
        // Fails with ExceptionInInitializerError instead of returning null, so any caller reached
        // before init or setContext stops at once.
        if (sContext == null)
            throw new ExceptionInInitializerError("Please first initialize in Application");
        return sContext;
    }


    public static void setContext(Context context) {
        ObjectsCompat.requireNonNull(context);
        sContext = context;
    }

    public static int getmVisitSiteId() {
        return mVisitSiteId;
    }

    //设置采集识别id
    public static void setVisitSiteId(int siteId) {
        mVisitSiteId = siteId;
    }

    public static String getSessionId() {
        // Null is reported as an empty string so callers can use the result without a check; the
        // field itself stays null.
        return mSessionId == null ? "" : mSessionId;
    }

    //设置会话id
    public static void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public static void setmOpIp(String ip) {
        mOpIp = ip;
    }

    //获取采集使用的IP地址
    public static String getmOpIp() {
        return mOpIp;
    }


    //浏览记录所使用的customerid
    public static String getmCustomerId() {
        // Builds a new AbstractUserControl on every call and returns its user id; nothing is
        // cached here.
        return new AbstractUserControl().getUserId();
    }

    //获取当前请求的URL
    public static String getmUrl() {
        return mUrl;
    }


    public static void setIsDebug(boolean isDebug) {
        AspectLibApp.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isTest() {
        return isTest;
    }

    public static void setIsTest(boolean isTest) {
        AspectLibApp.isTest = isTest;
    }


    public static String getTokenKey() {
        return tokenKey;
    }

    public static void setTokenKey(String tokenKey) {
        AspectLibApp.tokenKey = tokenKey;
    }

    public static String getDeviceToken() {
        return DEVICE_TOKEN;
    }

    public static void setDeviceToken(String device_token) {
        AspectLibApp.DEVICE_TOKEN = device_token;
    }


    /**
     * 用于设置自定义的参数
     * 例如 cid,key_word等
     */
    public static void setPage(Map map) {
        // Stores the given map reference without copying it, so later addPage calls write into the
        // caller's map.
        page = map;
    }

    public static Map<String, Object> getPage() {
        return page;
    }

    /**
     * @param map map包含一或多个键值对
     */
    public static void addPage(Map map) {
        // Merges into the current map, overwriting values for keys already present.
        page.putAll(map);
    }

    /**
     * 值为逗号分隔时，按当前站点取对应位置的数字，否则直接转换为数字
     *
     * @param key   map对应的键
     * @return
     */
    public static Integer getPageIndex(String key) {
        int siteId = getmVisitSiteId();
        Object object = page.get(key);
        Integer code = 0;
        // A comma-separated value holds one number per site in the order 6, 9, 15, 19; for
        // "3,5,7,9" site 9 reads split[1] and returns 5, and a missing key returns 0.
        if (object != null && object.toString().contains(",")) {
            String[] split = object.toString().split(",");
            if (split != null) {
                // String.split drops trailing empty entries, so "3," yields one element and site 9
                // gets the default 0; too few entries or an unlisted site id also leave 0.
                switch (siteId) {
                    case 6:
                        if (split.length >= 1)
                            code = Integer.valueOf(split[0]);
                        break;
                    case 9:
                        if (split.length >= 2)
                            code = Integer.valueOf(split[1]);
                        break;
                    case 15:
                        if (split.length >= 3)
                            code = Integer.valueOf(split[2]);
                        break;
                    case 19:
                        if (split.length >= 4)
                            code = Integer.valueOf(split[3]);
                        break;
                }
            }
        } else if (object != null) {
            // A value without a comma is parsed whole, so "12" gives 12; Integer.valueOf throws
            // NumberFormatException for text that is not an integer, including values with spaces,
            // here and in the split branch.
            code = Integer.valueOf(object.toString());
        }

        return code;
    }

    /**
     * @param location 全局采集URL来源
     */
    public static void setSourceLocation(String location) {
        // Clears sourceLocationURL on every call; the two-argument form clears it only when isInit
        // is true and otherwise keeps the URL set earlier.
        sourceLocation = location;
        sourceLocationURL = "";
    }

    public static void setSourceLocation(String location, boolean isInit) {
        sourceLocation = location;
        if (isInit) {
            sourceLocationURL = "";
        }
    }

    /**
     * 返回提供方来源
     *
     * @return String
     */
    public static String getSourceLocation() {
        return sourceLocation;
    }

    /**
     * @param URL 全局采集URL来源
     */
    public static void setSourceLocationURL(String URL) {
        sourceLocationURL = URL;
    }

    /**
     * @return 全局采集URL来源
     */
    public static String getSourceLocationURL() {
        return sourceLocationURL;
    }


    /**
     * 设置上传条数的触发界限
     */
    public static void setMaxPostLogCount(int maxLog) {
        maxPostLogCount = maxLog;
    }

    /**
     * 获取上传条数的触发界限
     *
     * @return 最大数
     */
    public static int getMaxPostLogCount() {
        // Zero means unset and becomes 200 on first read, so setMaxPostLogCount(0) also yields
        // 200; negative values are returned as set.
        if (maxPostLogCount == 0)
            maxPostLogCount = 200;
        return maxPostLogCount;
    }

    public static String getDatabaseName() {
        // A null name, whether never set or reset through the setter, resolves to BrowseRecordDB
        // and is stored.
        if (databaseName == null)
            databaseName = "BrowseRecordDB";
        return databaseName;
    }

    public static void setDatabaseName(String databaseName) {
        AspectLibApp.databaseName = databaseName;
    }

    /**
     * @return 上传日志的类型，默认 version_0
     */
    public static String getLogTrackPostType() {
        // Same lazy default as the database name: null becomes version_0 and stays so.
        if (logTrackPostType == null)
            logTrackPostType = "version_0";
        return logTrackPostType;
    }

    /**
     * 上传日志的类型
     *
     * @param logTrackPostType
     */
    public static void setLogTrackPostType(String logTrackPostType) {
        AspectLibApp.logTrackPostType = logTrackPostType;
    }

    public static int getAuthoritySyncPeriod() {
        return authoritySyncPeriod;
    }

    /**
     * IntRange is only a lint hint; a negative value is still stored at runtime.
     */
    public static void setAuthoritySyncPeriod(@IntRange(from = 0) int authoritySyncPeriod) {
        AspectLibApp.authoritySyncPeriod = authoritySyncPeriod;
    }

    public static String getBrowseType() {
        return browseType;
    }

    public static void setBrowseType(String browseType) {
        AspectLibApp.browseType = browseType;
    }

    /**
     * 重置库内部使用的Retrofit实例
     */
    public static void resetAspectLibRetrofit() {
        RetrofitHelperImpl.getInstance().resetRetrofit();
    }

}
