/*
 * Single-method callback that hands a View to the implementer.
 */
package com.daldaro.pickerview.listener;

import android.view.View;

public interface AllinCustomListener {
    void customLayout(View v);
}
