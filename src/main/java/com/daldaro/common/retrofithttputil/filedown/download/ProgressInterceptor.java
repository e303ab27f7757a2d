/*
 * Application interceptor that lets the request proceed, then swaps the response body for a
 * DownloadResponseBody so that reading it publishes progress on RxBus.
 */
package com.daldaro.common.retrofithttputil.filedown.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor
{

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Response originalResponse = chain.proceed(chain.request());

        return originalResponse.newBuilder().body(new DownloadResponseBody(originalResponse.body())).build();
    }
}
