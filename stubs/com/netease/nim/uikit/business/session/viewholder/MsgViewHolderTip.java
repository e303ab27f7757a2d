// Stand-in for the IM UI kit's tip row (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderTip): the tip text in the middle.
// Kept under stubs/.../session/kit/, outside its package folder, so that a compiler exclude of the project's own folder of this package does not drop it.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderTip extends MsgViewHolderText {
    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
