/*
 * Click callback whose true return tells the calling dialog to dismiss itself.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.view.View;

@FunctionalInterface
public interface OnItemClickListener<V extends View, TYPE> {

    boolean onItemClick(V view, TYPE position);

}
