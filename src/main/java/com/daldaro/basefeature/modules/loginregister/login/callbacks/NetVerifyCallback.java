/*
 * Two hooks that report whether the network is usable or not.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

public interface NetVerifyCallback {

    /**
     * 网络可用
     */
    void onNetWorkAvailable();

    /**
     * 网络不可用
     */
    void onNetWorkUnavailable();

}
