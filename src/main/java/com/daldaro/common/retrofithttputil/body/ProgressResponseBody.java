/*
 * Wraps a response body so that reading it reports download progress to a listener. source()
 * builds one counting ForwardingSource around the real source and caches it, so every read through
 * this body goes through the same counter. Content type and length are passed straight through
 * from the wrapped body.
 */
package com.daldaro.common.retrofithttputil.body;

import com.daldaro.common.retrofithttputil.callback.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody
{
    private final ResponseBody responseBody; //实际响应体
    private final ProgressListener progressListener; //进度监听
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener){
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    /**
     * return    body’s source.
     * return body 的 source.
     */
    @Override
    public BufferedSource source() {
        // Caching the wrapper keeps the running total across calls; a second wrapper would restart
        // at zero.
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * @see ForwardingSource okio.ForwardingSource
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 means end of stream. It adds nothing and is the only case reported
                // with done true. The total is the wrapped body's length, which OkHttp gives as -1
                // when it is unknown.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    /**
    * 功能描述：下面两个方法,不可或缺,
    */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }
}
