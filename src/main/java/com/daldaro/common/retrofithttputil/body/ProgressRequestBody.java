/*
 * Sends a byte array as a JSON request body and reports upload progress to a listener. writeTo
 * wraps the sink OkHttp provides in a counting ForwardingSink, buffers it, and writes the array
 * through it in chunks of at most 1024 bytes. The counter calls the listener as bytes reach the
 * wrapped sink. The total given to the listener is the array length fixed in the constructor.
 */
package com.daldaro.common.retrofithttputil.body;

import com.daldaro.common.retrofithttputil.callback.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 支持上传进度的requestbody
 */
public class ProgressRequestBody extends RequestBody
{
    private byte[] content; // 上传的内容
    private BufferedSink sink;
    private int totalLength;
    private ProgressListener listener; // 监听器

    /**
     * 传递需要进度监听器以及需要传递的内容
     */
    public ProgressRequestBody(byte[] content, ProgressListener listener){
        this.content = content;
        // A null array leaves the length at 0, so writeTo writes nothing and the listener is never
        // called.
        if(content != null) totalLength = content.length;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return totalLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json;charset=utf-8");
    }

    /**
     * Each call wraps the sink it is given, so a body written again (a retry, a redirect, a
     * logging interceptor) reaches the new sink.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(wrapSink(sink));
        int size, offset = 0;
        // For 2500 bytes the loop writes 1024, 1024, then 452. Okio's buffer decides when bytes
        // pass on to the counting sink, so the callbacks need not line up with the chunks.
        while(offset < totalLength){
            size = nextChunkSize(totalLength, offset);
            this.sink.write(content, offset, size);
            offset += size;
        }
        this.sink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            // 当前写入字节数
            long bytesWritten = 0L;
            // 总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (totalBytes == 0L) {
                    totalBytes = contentLength();
                }

                // The count starts at 0 in each new wrapper, so a body written again reports from
                // zero. The listener must be non-null once bytes are written.
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
            }
        };
    }

    private int nextChunkSize(int totalLength, int offset) {
        return (totalLength - offset > 1024) ? 1024 : (totalLength - offset);
    }
}
