/*
 * Initializes the NetEase IM SDK and its UI kit at component start, and registers
 * ConsultationServiceImpl with the Router under the ConsultationService class name. onStop removes
 * that registration. initIM loads ImAccountStore first so getLoginInfo can read the saved account
 * and token for NIMClient.init. The SDK is initialized in every process, but UI kit, notification
 * and MSC setup run only in the main process.
 */
package cn.taldanor.dt.consultation.applike;

import android.text.TextUtils;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.taldanor.dt.consultation.im.ImAccountStore;
import cn.taldanor.dt.consultation.im.ImSdkOptions;
import cn.taldanor.dt.consultation.im.ImSetup;
import cn.taldanor.dt.consultation.serviceimpl.ConsultationServiceImpl;

import com.daldaro.commlibrary.a.AppUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.msc.MSC;
import com.daldaro.msc.MscLog;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * @Description:im
 */

public class ConsultationAppLike implements IApplicationLike{
    private Router router = Router.getInstance();
    private static final String TAG = "ConsultationAppLike";

    @Override
    public void onCreate() {
        // IM setup runs before the service is registered, so the SDK is initialized by the time
        // any caller can look up ConsultationService through the Router.
        initIM();
        router.addService(ConsultationService.class.getName(),new ConsultationServiceImpl());
    }

    @Override
    public void onStop() {
        router.removeService(ConsultationService.class.getName());
    }

    /**
     * 初始化网易云信的IM
     */
    private void initIM() {
        // Must run before getLoginInfo, which reads the account and token from this store.
        ImAccountStore.init(AppGlobals.application);
        NIMClient.init(AppGlobals.application, getLoginInfo(), ImSdkOptions.createSdkOptions(AppGlobals.application));
        // 以下逻辑只在主进程初始化时执行
        if (AppUtils.isMainProcess(AppGlobals.application))
        {
            initUIKit();

            NIMClient.toggleNotification(true);

            // 非正式包才打开MSC日志
            MscLog.loggingEnabled = !FormatUtils.isReleaseBuild();
            MSC.initWithAppId(AppGlobals.application,"YOUR_MSC_APP_ID");
        }
    }



    /**
     * 获取账号信息
     */
    private LoginInfo getLoginInfo() {
        String account = ImAccountStore.getAccount();
        String token = ImAccountStore.getToken();
        // The log shows only whether a token exists; a non-empty token is written as asterisks.
        LogUtils.info(TAG, "getLoginInfo() called account ," + account + " ,token " + (TextUtils.isEmpty(token) ? "" : "***"));
        LoginInfo info = null;
        // Returns null unless both values are non-empty. For example, a saved account with an
        // empty token yields null.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            ImAccountStore.setAccount(account);
            ImAccountStore.setToken(token);
            info = new LoginInfo(account, token);
        }
        return info;
    }

    /**
     * 初始化云信UIKit
     */
    private void initUIKit() {
        NimUIKit.init(AppGlobals.application, buildUIKitOptions());
        ImSetup.init();
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = ImSdkOptions.getStorageDir(AppGlobals.context) + "/" + "app";
        return options;
    }
}
