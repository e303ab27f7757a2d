package com.daldaro.netchangereceiver;

import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.netchangereceiver.rxnetwork.RxNetworkCallBack;

/**
 * Routes a network type (NetworkUtil.getNetworkType) to the matching callback.
 */
public class NetworkCallbackWrapper {

    private final RxNetworkCallBack callBack;

    public NetworkCallbackWrapper(RxNetworkCallBack callBack) {
        this.callBack = callBack;
    }

    public void onNetworkChanged(int networkType) {
        if (networkType == NetworkUtil.NETWORK_NONE) {
            callBack.noneConnect();
        } else if (networkType == NetworkUtil.NETWORK_WIFI) {
            callBack.wifiConnect();
        } else {
            callBack.mobileConnect();
        }
    }
}
