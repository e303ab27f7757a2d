// Stand-in for the app's modified Boxing UI (not served) PopupWindowListener: told when the album list opens and closes.
package com.bilibili.boxing_impl;

public interface PopupWindowListener {
    void show();

    void dismiss();
}
