package com.daldaro.basefeature.common.widget.loadandretry;

import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;

/**
 * The basefeature name of {@link LoadingAndRetryManager}; the static layout ids are shared.
 */
public class LoadAndRetryManager extends LoadingAndRetryManager {

    public LoadAndRetryManager(Object target, LoadAndRetryCallback callback) {
        super(target, callback);
    }

    public static LoadAndRetryManager create(Object target, LoadAndRetryCallback callback) {
        return new LoadAndRetryManager(target, callback);
    }

    public static LoadAndRetryManager bind(Object target, LoadAndRetryCallback callback) {
        return create(target, callback);
    }

    public void showError() {
        showRetry();
    }

    public void showEmpty(String emptyText) {
        showMessage(null, emptyText);
    }
}
