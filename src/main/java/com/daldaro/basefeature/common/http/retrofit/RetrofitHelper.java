/*
 * Holds one Retrofit instance built for the default base URL and creates service proxies from it.
 * Its interceptor lets a request pick another configured base URL through a "baseUrl" header, and
 * a second, optional interceptor comes from ApiConfig2.
 */
package com.daldaro.basefeature.common.http.retrofit;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.basefeature.ApiConfig2;
import com.daldaro.basefeature.common.http.ApiConfig;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class RetrofitHelper extends BaseRetrofit {

    /**
     * Looked up once, when the class is initialized, under the "AllinBaseUrl" key; the interceptor
     * also uses it as the text to replace.
     */
    private static final String baseUrl = ApiConfig.baseUrls.get("AllinBaseUrl");

    private Retrofit retrofit;

    private RetrofitHelper() {

        retrofit = builder(baseUrl)
                .client(builder.build())
                .build();
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization runs that construction once.
     */
    private static class SingletonHolder {

        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }

    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected void setSSLParams() {
        sslParams = AspectLibApp.getSslParams();
    }

    @Override
    protected void setCache() {

    }

    @Override
    protected void setInterceptors() {

        //添加动态的baseUrl统一处理
        addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //动态处理baseurl
                String baseUrl = request.header("baseUrl");
                String finalBaseurl = null;
                // With no header, or an empty one, the request passes through unchanged.
                if (!TextUtils.isEmpty(baseUrl)) {
                    //拿到请求url
                    String oldUlr = request.url().toString();

                    //换成环境url
                    finalBaseurl =
                            CommonUtils.requireNonNull(ApiConfig.baseUrls.get(baseUrl));

                    // String replace swaps every occurrence of the default base URL. If the URL
                    // does not contain it, newUrl equals oldUlr and the request is only rebuilt.
                    String newUrl = oldUlr.replace(RetrofitHelper.baseUrl, finalBaseurl);

                    Request.Builder newBuilder = request.newBuilder();

                    request = newBuilder.url(newUrl).build();
                }

                LogUtils.debug("RetrofitHelperImpl", "-----------url:" + request.url());

                return chain.proceed(request);
            }
        });

        //添加统一的自定义的拦截器
        if (ApiConfig2.getInterceptor() != null) {
            addInterceptor(ApiConfig2.getInterceptor());
        }
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }


}
