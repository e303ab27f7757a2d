package cn.taldanor.dt.basiclib.comm.config;

/**
 * Values shared by the request parameters, the browse log and the tracking library.
 */
public class AspectLibConfig {

    /** The public IP found by PublicIpFetcher; sent as opIp. */
    public static String publicIp;
    /** First request time in milliseconds, 0 until set. */
    public static long startTime;
    public static String deviceModel;
    public static String osVersion;
    /** Handed to AspectLibApp.init. */
    public static String config;
    public static String appKey;
}
