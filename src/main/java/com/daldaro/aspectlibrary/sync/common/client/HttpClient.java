package com.daldaro.aspectlibrary.sync.common.client;

import com.daldaro.aspectlibrary.sync.common.net.OnPostCallback;

/**
 * 采集数据的上报客户端
 */
public abstract class HttpClient<Content> {
    public abstract void post(Content content, OnPostCallback callback);

    public abstract void post(Content content);
}
