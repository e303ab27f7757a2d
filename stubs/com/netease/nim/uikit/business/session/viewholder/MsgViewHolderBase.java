// Stand-in for the IM UI kit's message row (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase):
// a head label and the subclass's content, placed left (received), right (sent) or in the middle.
// Kept under stubs/.../session/kit/, outside its package folder, so that a compiler exclude of the project's own folder of this package does not drop it.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase extends RecyclerView.ViewHolder {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected final Context context;
    protected final View view;
    protected IMMessage message;
    private final LinearLayout row;
    private final TextView head;
    private final FrameLayout contentContainer;
    private int inflatedResId = -1;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(new LinearLayout(adapter.getContext()));
        this.adapter = adapter;
        this.context = adapter.getContext();
        this.view = itemView;
        row = (LinearLayout) itemView;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, 8, 16, 8);
        head = new TextView(context);
        head.setPadding(8, 8, 8, 8);
        contentContainer = new FrameLayout(context);
        row.addView(head);
        row.addView(contentContainer);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onAvatarClicked(context, message);
                }
            }
        });
    }

    /** Shows message: inflates the content layout when it changed, places the row, then binds. */
    public void bind(IMMessage item) {
        message = item;
        int resId = getContentResId();
        if (resId != inflatedResId) {
            contentContainer.removeAllViews();
            contentContainer.addView(inflateContent(contentContainer));
            inflatedResId = resId;
            inflateContentView();
        }
        boolean in = message.getDirect() == MsgDirectionEnum.In;
        row.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END);
        head.setVisibility(isShowHeadImage() && !isMiddleItem() ? View.VISIBLE : View.GONE);
        head.setText(message.getFromAccount());
        row.removeView(head);
        row.addView(head, in ? 0 : 1);
        int background = isMiddleItem() ? 0 : in ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    protected View inflateContent(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }
}
