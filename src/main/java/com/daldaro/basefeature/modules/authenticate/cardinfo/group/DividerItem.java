/*
 * Describes a divider row of the card-info list by its color, height and padding, with its fixed
 * view type and layout.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.group;

import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

import com.daldaro.basefeature.R;

public class DividerItem extends CardInfoItemKey {

    private final int color;
    private final int height;
    private final int padding;

    /**
     * Height and padding accept values down to -2, so small negative values are allowed alongside
     * ordinary sizes.
     */
    public DividerItem(int type, @ColorInt int color, @IntRange(from = -2L) int height, @IntRange(from = -2L) int padding) {
        super(type);
        this.color = color;
        this.height = height;
        this.padding = padding;
    }

    public DividerItem(int type, @ColorInt int color, @IntRange(from = 0L) int padding) {
        // Fixes the height at -1; the padding must be zero or more.
        this(type, color, -1, padding);
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public int getItemType() {
        // View type 3 marks divider rows, apart from summary (0) and category (1) rows.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_auth_card_group_type_divider;
    }
}
