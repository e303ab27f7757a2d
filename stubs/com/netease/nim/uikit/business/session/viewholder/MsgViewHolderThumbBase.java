// Stand-in for the IM UI kit's thumbnail row base (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase).
// Kept under stubs/.../session/kit/, outside its package folder, so that a compiler exclude of the project's own folder of this package does not drop it.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** The longest side of an image thumbnail: half the screen width. */
    public static int getImageMaxEdge() {
        return ScreenUtil.screenWidth / 2;
    }
}
