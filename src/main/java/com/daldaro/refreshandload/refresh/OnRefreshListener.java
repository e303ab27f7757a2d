package com.daldaro.refreshandload.refresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * Starts a refresh; by default a pull is allowed only while the content is scrolled to its top.
 */
public abstract class OnRefreshListener {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
