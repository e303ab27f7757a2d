package com.daldaro.imagebigshow.imagelistener;

/**
 * A tap on the shown photo: show or hide its description, or close the viewer through
 * dismissListener.
 */
public interface OnImageDescribeListener {
    void onShowDescribe(OnDismissListener dismissListener);
}
