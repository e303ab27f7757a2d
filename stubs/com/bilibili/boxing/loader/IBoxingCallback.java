// Stand-in for Boxing's (com.bilibili:boxing, not served) IBoxingCallback.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
