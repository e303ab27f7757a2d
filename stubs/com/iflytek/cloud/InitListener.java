// Stand-in for iFlytek MSC's InitListener: told the code of an engine's start (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
