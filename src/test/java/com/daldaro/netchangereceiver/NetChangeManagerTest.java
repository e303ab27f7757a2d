package com.daldaro.netchangereceiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldaro.commlibrary.ContextHolder;
import com.daldaro.netchangereceiver.rxnetwork.RxNetworkCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A registered screen hears of each connectivity change until it unregisters. */
@RunWith(RobolectricTestRunner.class)
public class NetChangeManagerTest {

    @Test
    public void changesReachTheRegisteredScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        final StringBuilder heard = new StringBuilder();
        NetChangeManager.getInstance().register("screen", new NetworkCallbackWrapper(new RxNetworkCallBack() {
            @Override
            public void wifiConnect() {
                heard.append("wifi ");
            }

            @Override
            public void mobileConnect() {
                heard.append("mobile ");
            }

            @Override
            public void noneConnect() {
                heard.append("none ");
            }
        }));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NetChangeManager.getInstance().unregister("screen");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("none wifi ", heard.toString());
    }
}
