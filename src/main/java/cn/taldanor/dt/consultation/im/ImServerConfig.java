/*
 * Gives ImSdkOptions.applyServerConfig its override values; a null from either getter means that
 * override is skipped.
 */
package cn.taldanor.dt.consultation.im;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * 自定义appKey与服务器地址，当前均未配置
 */
class ImServerConfig {
    static String getAppKey() {
        return null;


    }

    static ServerAddresses getServerAddresses() {
       return null;
    }
}
