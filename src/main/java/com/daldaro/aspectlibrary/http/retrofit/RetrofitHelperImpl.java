/*
 * Holds the single Retrofit instance, whose base address is cut from the default tracking URL. SSL
 * parameters come from AspectLibApp, and no interceptors or cache are added here.
 */
package com.daldaro.aspectlibrary.http.retrofit;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;

import retrofit2.Retrofit;

/**
 * Retrofit.Builder
 * Okhttp.Builder
 */
public class RetrofitHelperImpl extends BaseRetrofit {

    private static final String TAG = "RetrofitHelperImpl";

    /**
     * Computed once when the class loads, so later changes to AspectLibApp.getmUrl() do not move
     * it.
     */
    public static final String BASE_URL = AspectLibApp.getmUrl() + "/";

    public Retrofit mRetrofit;

    public static RetrofitHelperImpl mInstance;

    private RetrofitHelperImpl() {

        // 基础地址截取到 "services/" 为止（含该段）
        mRetrofit =
                builder(BASE_URL.substring(0,BASE_URL.indexOf("services/")+9)).
                        client(builder.build())
                        .build();
    }

    /**
     * 重新初始化Retrofit配置
     */
    public void resetRetrofit(){
        LogUtils.info(TAG,"aspectlibrary  --  resetRetrofit");
        // Proxies made earlier by getAPIService, such as existing mApiService fields, stay bound
        // to the previous Retrofit.
        initHttps();
        mRetrofit = builder(BASE_URL.substring(0,BASE_URL.indexOf("services/")+9)).
                client(builder.build())
                .build();
    }

    @Override
    protected void setSSLParams() {
        sslParams = AspectLibApp.getSslParams();
    }

    @Override
    protected void setInterceptors() {
    }


    @Override
    protected void setCache() {
    }

    public static RetrofitHelperImpl getInstance() {
        if (null == mInstance) {
            synchronized (RetrofitHelperImpl.class) {
                if (null == mInstance) {
                    mInstance = new RetrofitHelperImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * 外部使用接口
     */
    public <T> T getAPIService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
