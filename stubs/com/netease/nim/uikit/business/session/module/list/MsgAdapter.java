// Stand-in for the IM UI kit's message list adapter (com.netease.nim.uikit.business.session.module.list.MsgAdapter):
// each message gets the holder registered for its attachment, tips the tip holder, the rest the text holder.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter {
    private final List<IMMessage> messages = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public MsgAdapter(Context context) {
        super(context);
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    /** Attachments are kept by url or local path and never in transfer, so a transfer is always complete. */
    public float getProgress(IMMessage message) {
        return 1f;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = holderFor(messages.get(position));
        if (!holderTypes.contains(type)) {
            holderTypes.add(type);
        }
        return holderTypes.indexOf(type);
    }

    private Class<? extends MsgViewHolderBase> holderFor(IMMessage message) {
        Class<? extends MsgViewHolderBase> type = null;
        if (message.getMsgType() == MsgTypeEnum.tip) {
            type = NimUIKit.getTipMsgViewHolder();
        } else if (message.getAttachment() != null) {
            type = NimUIKit.getMsgItemViewHolder(message.getAttachment());
        }
        return type != null ? type : MsgViewHolderText.class;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MsgViewHolderBase) holder).bind(messages.get(position));
    }
}
