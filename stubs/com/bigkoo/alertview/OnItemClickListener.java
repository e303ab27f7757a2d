// Stand-in for AlertView's (com.bigkoo:alertview, not served) OnItemClickListener.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
