// Stand-in for the IM UI kit's text row (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText); also shows custom messages that have no registered holder.
// Kept under stubs/.../session/kit/, outside its package folder, so that a compiler exclude of the project's own folder of this package does not drop it.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View inflateContent(ViewGroup parent) {
        textView = new TextView(context);
        textView.setPadding(16, 12, 16, 12);
        return textView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.tip
                ? message.getContent() : "[" + message.getMsgType().name() + "]");
    }
}
