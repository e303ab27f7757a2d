/*
 * Adds an expand/collapse notification to the shared card callbacks. It is typed by the item-state
 * subtype the adapter keeps for each key.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CardInfoItemKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CardInfoItemState;

import java.util.LinkedHashMap;

public interface AuthCardAction<Child extends CardInfoItemState> extends CommonCardAction {

    /**
     * Receives the adapter's key-to-state map, the category row whose expansion changed, and its
     * new expanded flag.
     */
    void onExpand(@NonNull LinkedHashMap<CardInfoItemKey, Child> itemsCount,
                  @NonNull CategoryItem parentSlot, boolean isExpanded);
}
