/*
 * Describes a summary row of the card-info list that holds a required non-null title, with its own
 * view type and layout.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.group;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtils;

public class SummaryItem extends CardInfoItemKey {
    private final String title;

    public SummaryItem(int type, String title) {
        super(type);
        this.title = CommonUtils.requireNonNull(title);
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // View type 0 separates summary rows from category (1) and divider (3) rows.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_auth_card_group_type_card_summary;
    }
}
