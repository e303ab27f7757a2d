/*
 * Builds the SDKOptions handed to the IM SDK at start-up. createSdkOptions fills in the storage
 * path, thumbnails, user info, notifier text, read sync, push and key settings, and then lets
 * ImServerConfig override the app key and server addresses. The status-bar config is merged with
 * one saved earlier in StatusBarConfigStore, and the result is saved again. ImAccountStore.init
 * must have run before this, because the user info provider and the storage fallback both read its
 * app context.
 */
package cn.taldanor.dt.consultation.im;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.consultation.R;

import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * SDK初始化配置
 */
public class ImSdkOptions {

    /**
     * Returning null from makeNotifyContent and makeTicker leaves the SDK's own text. Revoke tips
     * are built by MessageRevokeTip from the message and the nick passed in.
     */
    private static MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }
        @Override
        public String makeRevokeMsgTip(String s, IMMessage message) {

            return MessageRevokeTip.getRevokeTipContent(message, s);

        }
    };
    // SDK基本选项配置
    public static SDKOptions createSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // This runs first, and creating the fresh config also caches it in ImAccountStore as a
        // side effect.
        applyStatusBarConfig(options);

        // 配置APP保存图片/语音/文件/log等数据的目录
         options.sdkStorageRootPath = getStorageDir(context) + "/nim";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者。目前主要用于提供用户信息，在通知栏等地方展示用户昵称，头像信息。
        options.userInfoProvider = new NimUserInfoProvider(ImAccountStore.getAppContext());

        // 定制通知栏提醒文案
        options.messageNotifierCustomization = notifierCustomization;


        // 在线多端同步未读数
        options.sessionReadAck = true;

        // 动图Gif缩略显示
        options.animatedImageThumbnailEnabled = true;

        // 是否启用异步初始化SDK
        options.asyncInitSDK = true;

        options.reducedIM = false;

        // 是否检查 manifest 配置
        options.checkManifestConfig =  !FormatUtils.isPreboardBuild() && !FormatUtils.isReleaseBuild();

        // Only the xm and hw push fields are set in the push config.
        options.mixPushConfig = createMixPushConfig();

        applyServerConfig(options);
        options.appKey ="YOUR_NIM_APP_KEY";

        return options;
    }



    /**
     * 配置APP保存图片/语音/文件/log等数据的目录
     */
    public static String getStorageDir(Context context) {
        String dir = null;
        try {
            // The external cache dir's canonical path is preferred. A missing cache dir, or an
            // IOException from getCanonicalPath, leaves dir null.
            dir = context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fallback joins the external storage root with the package name taken from
        // ImAccountStore's context, not the argument. createSdkOptions then appends "/nim", giving
        // a root of the form "<storage root>/<package>/nim".
        return TextUtils.isEmpty(dir) ? (Environment.getExternalStorageDirectory() + "/" + ImAccountStore.getAppContext().getPackageName()) : dir;
    }

    /**
     * 更新配置项
     */
    private static void applyServerConfig(SDKOptions options) {
        // Each override applies only when ImServerConfig returns a value. An empty key or null
        // addresses leave the options as they were.
        String customAppKey = ImServerConfig.getAppKey();
        if (!TextUtils.isEmpty(customAppKey)) {
            options.appKey = customAppKey;
        }
       ServerAddresses customAddresses = ImServerConfig.getServerAddresses();
        if (customAddresses != null) {
            options.serverConfig = customAddresses;
        }
    }

    private static void applyStatusBarConfig(SDKOptions options) {
        StatusBarNotificationConfig config = createStatusBarConfig();

        // A saved config keeps its other settings, but its entrance, folding and color fields are
        // replaced by the fresh defaults. Those three therefore always follow
        // createStatusBarConfig.
        StatusBarNotificationConfig localConfig = StatusBarConfigStore.getConfig();
        if (localConfig != null) {
            localConfig.notificationEntrance = config.notificationEntrance;
            localConfig.notificationFolded = config.notificationFolded;
            localConfig.notificationColor = config.notificationColor;

            config = localConfig;
        }

        // 持久化
        StatusBarConfigStore.saveConfig(config);
        options.statusBarNotificationConfig = config;
    }

    private static StatusBarNotificationConfig createStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = R.mipmap.app_logo;
        config.notificationSound =  "android.resource://com.netease.nim.demo/raw/msg";
        // Notifications are folded, the LED is green for 1000 ms on and 1500 ms off, and a badge
        // is shown.
        config.notificationFolded = true;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // 缓存配置
        ImAccountStore.setStatusBarConfig(config);
        return config;
    }
    private static MixPushConfig createMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "IMPUSHXIAOMI";
        // 华为推送
        config.hwCertificateName = "IMPUSH";

        return config;

    }
}
