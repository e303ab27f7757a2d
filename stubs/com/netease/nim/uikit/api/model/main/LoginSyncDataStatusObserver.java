// Stand-in for the IM UI kit's data-sync watcher (com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver).
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();
    private final List<Observer<Void>> observers = new ArrayList<>();
    private boolean completed;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /** True when the sync has already completed (the observer is then not kept); else it waits for the next login. */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (completed) {
            return true;
        }
        observers.add(observer);
        return false;
    }

    public void onSyncCompleted() {
        completed = true;
        for (Observer<Void> observer : new ArrayList<>(observers)) {
            observer.onEvent(null);
        }
        observers.clear();
    }
}
