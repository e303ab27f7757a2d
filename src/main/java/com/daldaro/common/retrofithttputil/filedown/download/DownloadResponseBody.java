/*
 * Wraps a response body so that each read logs the running byte count and total length and posts
 * them as a DownloadProgress on RxBus. The counting source is built once in source() and cached,
 * so the count accumulates across reads. Content type and length come from the wrapped body.
 */
package com.daldaro.common.retrofithttputil.filedown.download;

import java.io.IOException;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.filedown.RxBus;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadResponseBody extends ResponseBody
{

    private ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody){
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType()
    {
        return responseBody.contentType();
    }

    @Override
    public long contentLength()
    {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source()
    {
        if(bufferedSource != null){
            return bufferedSource;
        }

        Source source = wrapSource(responseBody.source());
        bufferedSource = Okio.buffer(source);

        return bufferedSource;
    }

    private Source wrapSource(Source source)
    {
        return new ForwardingSource(source) {

            long bytesRead=0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException
            {
                long readed = super.read(sink, byteCount);
                // The end-of-stream read returns -1, adds nothing, and still posts an event with
                // the final count. No field marks completion, so listeners compare bytes read with
                // the length, which is -1 when unknown.
                bytesRead += readed == -1 ? 0 : readed;
                //增加当前读取的字节数，如果读取完成了readed会返回-1
                LogUtils.info("load","ProgressResponseBody=下载字节="+"contentLength()="+contentLength()+"，bytesReaded="+bytesRead);
                RxBus.getInstance()
                        .post(new DownloadProgress(contentLength(), bytesRead));
                return readed;
            }

        };
    }

}
