/*
 * Registers the account service with the component router when the module starts, and removes it
 * when the module stops. In the main process only, onCreate also installs the account callbacks
 * and sets the layouts the load-and-retry manager shows. It then points each named API base URL at
 * a host taken from AppConfig. The URL setup passes the status values from two helpers that both
 * return 0.
 */
package com.daldaro.account.applike;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.componentservice.service.AccountService;

import com.daldaro.account.R;
import com.daldaro.account.business.AccountCallbackRegistry;
import com.daldaro.account.service.AccountServiceImpl;
import com.daldaro.basefeature.ApiConfig2;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;
import com.daldaro.commlibrary.a.AppUtils;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

public class AccountAppLike implements IApplicationLike {
    /**
     * Router singleton, fetched once in the constructor so that onCreate and onStop add and remove
     * the service on the same instance.
     */
    private Router router;

    public AccountAppLike() {
        router = Router.getInstance();
    }

    @Override
    public void onCreate() {
        // Keyed by the interface's class name, which is the same key onStop removes.
        router.addService(AccountService.class.getName(), new AccountServiceImpl());
        // Other processes skip the callback and URL setup, but they still get the service
        // registered on the line above.
        if (AppUtils.isMainProcess(AppGlobals.context)) {
            initBaseFeature();
        }
    }

    @Override
    public void onStop() {
        router.removeService(AccountService.class.getName());
    }

    private void initBaseFeature() {
        AccountCallbackRegistry.init();
        initLoadingAndRetryOfBaseFeature();

        // 同步网络请求地址
        ApiConfig2.setBaseUrlWithHost("AppBaseUrl", getCustomerAppStatus(), AppConfig.getAndroidApiUrl());
        ApiConfig2.setBaseUrlWithHost("AllinCustomerApiBaseUrl", getCustomerAppStatus(), AppConfig.getCustomerApiUrl());
        ApiConfig2.setBaseUrlWithHost("AllinBaseUrl", getCustomerAppStatus(), AppConfig.getAndroidApiUrl());
        ApiConfig2.setBaseUrlWithHost("AllinPictureApiBaseUrl", getCustomerAppStatus(), AppConfig.getCommApiUrl());
        ApiConfig2.setBaseUrlWithHost("AuthBaseUrl", getCustomerAppStatus(), AppConfig.getAndroidApiUrl());
        ApiConfig2.setBaseUrlWithHost("Medplus01BaseUrl", getCustomerAppStatus(), AppConfig.getAndroidApiUrl());
        ApiConfig2.setEnvironmentAndUrl("AllinCustomerApiBaseUrl", getCustomerAppStatus(), getCustomerAppStatusOther());
        ApiConfig2.setBaseUrl("AppBaseUrl", getCustomerAppStatus());
    }

    private void initLoadingAndRetryOfBaseFeature() {
        // These are static fields, so the layout ids apply to every later user of
        // LoadAndRetryManager in this process.
        LoadAndRetryManager.retryLayoutId = R.layout.common_base_retry;
        LoadAndRetryManager.loadingLayoutId = R.layout.common_base_loading;
        LoadAndRetryManager.emptyLayoutId = R.layout.common_base_empty;
    }

    /**
     * Returns 0 on every call, so every base URL above is set with status 0.
     */
    private static int getCustomerAppStatus() {
        return 0;
    }

    private static int getCustomerAppStatusOther() {
        return 0;
    }
}
