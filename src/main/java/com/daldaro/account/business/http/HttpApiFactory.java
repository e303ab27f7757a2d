/*
 * Builds and caches Retrofit proxies for AccountApi and CustomerApi, each against its own base URL
 * from AppConfig. Every new instance rebuilds the shared OkHttpClient from the inherited builder,
 * and the getter then hands that client to Retrofit.
 */
package com.daldaro.account.business.http;

import cn.taldanor.dt.basiclib.comm.http.HttpConfig;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.FormatUtils;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

/**
 * 类介绍：网络请求管理器
 */

public class HttpApiFactory extends BaseRetrofit {

    /**
     * Each new factory instance reassigns this, so later getter calls may use a freshly built
     * client while proxies already created keep the old one.
     */
    private static OkHttpClient httpClient;
    private static CustomerApi customerApi;
    private static AccountApi accountApi;

    {
        // Non-release builds get extra interceptors, including Stetho
        if (!FormatUtils.isReleaseBuild())
            httpClient = builder.addInterceptor(new HttpConfig("http", true))
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        else
            httpClient = builder.build();
    }


    /**
     * Empty override; this class configures its client in the instance initializer instead.
     */
    @Override
    protected void setCache() {

    }

    @Override
    protected void setInterceptors() {

    }

    @Override
    protected void setSSLParams() {

    }

    public static AccountApi getAccountApi() {
        // The first call builds the proxy; later calls return the cached one.
        if (accountApi == null) {
            HttpApiFactory factory = new HttpApiFactory();

            accountApi = factory.builder(AppConfig.getAndroidApiUrl())
                    .client(httpClient)
                    .build()
                    .create(AccountApi.class);
        }
        return accountApi;
    }

    public static CustomerApi getCustomerApi() {
        if (customerApi == null) {
            HttpApiFactory factory = new HttpApiFactory();
            customerApi = factory.builder(AppConfig.getCustomerApiUrl())
                    .client(httpClient)
                    .build()
                    .create(CustomerApi.class);
        }
        return customerApi;
    }


}
