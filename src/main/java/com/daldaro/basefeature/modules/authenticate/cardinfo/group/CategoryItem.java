/*
 * Describes a titled category row of the card-info list, with flags for whether it can expand and
 * whether it is shown, and its fixed view type and layout.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.group;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtils;

/**
 * 分类项
 */
public class CategoryItem extends CardInfoItemKey {

    private final String title;
    private final boolean expandable;
    private final boolean visible;

    public CategoryItem(int type, String title, boolean expandable) {
        // Rows built with this constructor are visible by default.
        this(type, title, expandable, true);
    }

    public CategoryItem(int type, String title, boolean expandable, boolean visible) {
        super(type);
        // The title must be non-null, which is what lets getTitle be marked NonNull.
        this.title = CommonUtils.requireNonNull(title);
        this.expandable = expandable;
        this.visible = visible;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public int getItemType() {
        // View type 1 separates category rows from summary rows (0) and dividers (3) in the same
        // list.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_auth_card_group_type_card_category;
    }
}
