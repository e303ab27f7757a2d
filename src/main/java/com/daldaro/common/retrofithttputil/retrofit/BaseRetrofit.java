/*
 * Base for configuring OkHttp and Retrofit. The constructor runs initHttps, which sets timeouts
 * from the overridable getters and then calls the subclass hooks in a fixed order: setSSLParams,
 * setInterceptors, setCache. Each hook reports its choice by writing a protected field or calling
 * addInterceptor, and initHttps then copies those choices into the builder field. The download
 * builders rerun the SSL and interceptor hooks on a fresh builder.
 */
package com.daldaro.common.retrofithttputil.retrofit;

import android.util.Log;

import com.daldaro.common.retrofithttputil.SslConfig;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRetrofit
{
    //公共参数
    public static final MediaType MEDIA_TYPE_JSON = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * Seconds: 10 for connect, 30 for write and read.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    private static final long WRITE_TIMEOUT = 30l;
    private static final long READ_TIMEOUT = 30l;

    //请求访问quest和response拦截器
    private List<Interceptor> mInterceptors = new ArrayList<>();

    //缓存
    protected Cache mCache;
    protected OkHttpClient.Builder builder;
    protected SslConfig.SslParams sslParams;
    protected Interceptor mInterceptorForCache;

    //功能描述：必须在子类实现
    protected abstract void setSSLParams();

    //功能描述：必须在子类实现
    protected abstract void setInterceptors();

    //功能描述：必须在子类实现
    protected abstract void setCache();

    protected int getDefaultTimeOut()
    {
        return BaseRetrofit.DEFAULT_TIMEOUT;
    }

    protected long getWriteTimeOut()
    {
        return BaseRetrofit.WRITE_TIMEOUT;
    }

    protected long getReadTimeOut()
    {
        return BaseRetrofit.READ_TIMEOUT;
    }

    //功能描述：添加拦截器
    protected void addInterceptor(Interceptor interceptor)
    {
        // Takes effect only from inside setInterceptors, because the list is cleared just before
        // that hook runs and is read right after it.
        mInterceptors.add(interceptor);
    }

    //功能描述：初始化Https
    public BaseRetrofit()
    {
        // The hooks run inside this constructor, before the subclass's own field initializers, so
        // they must not depend on those fields.
        initHttps();
    }

    public final void initHttps()
    {

        builder = new OkHttpClient.Builder();
        builder.connectTimeout(getDefaultTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(getWriteTimeOut(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeOut(), TimeUnit.SECONDS);

        // setSSLAndInterceptors fills and returns the builder it is given, which here is the
        // builder field itself.
        builder = setSSLAndInterceptors(builder);

        setCache();

        // Caching applies only when both the cache and its interceptor are set. The same
        // interceptor is passed to both addNetworkInterceptor and addInterceptor.
        if (mCache != null && mInterceptorForCache != null)
            builder.cache(mCache).addNetworkInterceptor(mInterceptorForCache).addInterceptor(mInterceptorForCache);
    }

    private OkHttpClient.Builder setSSLAndInterceptors(OkHttpClient.Builder builder)
    {
        setSSLParams();
        // With no params, OkHttp's default TLS setup and hostname check stay in place.
        if (sslParams != null) {
            setHostNameVerifier();
            builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        }
        // Clearing first keeps a second call, as from the download builders, from adding the
        // earlier interceptors twice.
        mInterceptors.clear();
        setInterceptors();
        if (mInterceptors != null && mInterceptors.size() != 0) {
            int lenth = mInterceptors.size();
            for (int i = 0; i < lenth; i++) {
                Interceptor interceptor = mInterceptors.get(i);
                // Added in list order, so the first one added runs outermost.
                builder.addInterceptor(interceptor);
            }
        }
        return builder;
    }

    //功能描述：设置https域名校验，目前为默认，可自行修改
    protected void setHostNameVerifier()
    {
        builder.hostnameVerifier(new HostnameVerifier()
        {
            @Override
            public boolean verify(String hostname, SSLSession session)
            {
                // Delegates to the platform default verifier, so the check matches
                // HttpsURLConnection.
                return HttpsURLConnection.getDefaultHostnameVerifier()
                        .verify(hostname, session);
            }
        });

    }

    //功能描述：创建Retrofit.Builder
    public static Retrofit.Builder builder(String baseUrl)
    {
        // Retrofit rejects a base URL whose path does not end in '/'. Dates use a 'T' separator
        // and a numeric zone offset such as +0800.
        Log.i("Retrofit", "baseUrl=" + baseUrl);
        Gson gson = new GsonBuilder().setDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ").create();
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl);
    }

    //功能描述：获取文件下载builder
    protected OkHttpClient.Builder getDownloadBuilder(ProgressListener listener)
    {
        //设置下载拦截器
        OkHttpClient.Builder builder = setSSLAndInterceptors(
                RequestUtils.addProgressInterceptor(null, listener));
        // The progress interceptor is added before the subclass interceptors, so it is outermost.
        // The fresh builder gets no timeouts or cache, so OkHttp defaults apply.
        return builder;
    }

    //功能描述：获取文件下载builder
    protected OkHttpClient.Builder getFielDownloadBuilder()
    {
        //设置下载拦截器
        OkHttpClient.Builder builder = setSSLAndInterceptors(
                RequestUtils.addDownloadInterceptor(
                        (OkHttpClient.Builder) null));
        // Same as above, but progress goes to RxBus through ProgressInterceptor rather than to a
        // listener.
        return builder;
    }

}
