package com.daldaro.netchangereceiver.rxnetwork;

/**
 * What a screen does when the network changes to wifi, to mobile data, or to none.
 */
public interface RxNetworkCallBack {

    void wifiConnect();

    void mobileConnect();

    void noneConnect();
}
