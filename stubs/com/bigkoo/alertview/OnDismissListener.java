// Stand-in for AlertView's (com.bigkoo:alertview, not served) OnDismissListener.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
