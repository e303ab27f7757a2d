package com.daldaro.netchangereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.daldaro.commlibrary.ContextHolder;
import com.daldaro.commlibrary.network.NetworkUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the registered screens (by tag) each time the connectivity changes. It listens for
 * connectivity broadcasts while at least one screen is registered.
 */
public class NetChangeManager {

    private static final NetChangeManager INSTANCE = new NetChangeManager();
    private final Map<String, NetworkCallbackWrapper> callbacks = new LinkedHashMap<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast()) {
                notifyChanged(NetworkUtil.getNetworkType());
            }
        }
    };

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String tag, NetworkCallbackWrapper callback) {
        if (callbacks.isEmpty()) {
            ContextHolder.getAppContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        callbacks.put(tag, callback);
    }

    public synchronized void unregister(String tag) {
        if (callbacks.remove(tag) != null && callbacks.isEmpty()) {
            ContextHolder.getAppContext().unregisterReceiver(receiver);
        }
    }

    void notifyChanged(int networkType) {
        ArrayList<NetworkCallbackWrapper> current;
        synchronized (this) {
            current = new ArrayList<>(callbacks.values());
        }
        for (NetworkCallbackWrapper callback : current) {
            callback.onNetworkChanged(networkType);
        }
    }
}
