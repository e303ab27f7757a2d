package com.daldaro.imagebigshow.imagelistener;

/** Closes the image viewer. */
public interface OnDismissListener {
    void onDismiss();
}
