package com.daldaro.basefeature.modules.authenticate.cardinfo.group;

import android.support.annotation.LayoutRes;

/**
 * A row of the credential list: its credential type, its view type and its layout.
 */
public abstract class CardInfoItemKey {

    private final int type;

    public CardInfoItemKey(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract int getItemType();

    @LayoutRes
    public abstract int getLayoutId();
}
