package com.daldaro.basefeature.common.widget.loadandretry;

import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;

/**
 * The basefeature name of {@link LoadingAndRetryCallback}.
 */
public abstract class LoadAndRetryCallback extends LoadingAndRetryCallback {
}
