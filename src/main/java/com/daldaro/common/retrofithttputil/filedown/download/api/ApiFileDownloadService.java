/*
 * Retrofit download call. @Url supplies the file address on each call, and @Streaming leaves the
 * body unbuffered so it can be read in pieces.
 */
package com.daldaro.common.retrofithttputil.filedown.download.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiFileDownloadService
{

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

}
