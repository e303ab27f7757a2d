// Stand-in for the IM SDK's pending request handle (com.netease.nimlib.sdk.AbortableFuture).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    boolean abort();
}
