/*
 * Click callback whose true result tells the owning dialog to dismiss itself.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.view.View;

/**
 * View点击事件监听器（可统一返回View）
 */
public interface OnViewClickListener<V extends View> {

    boolean onClick(V view);

}
