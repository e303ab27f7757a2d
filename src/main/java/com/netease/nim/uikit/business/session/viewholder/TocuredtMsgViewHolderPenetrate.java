/*
 * Shows a centred notice row for a pass-through message. When the entity's action type is "1" and
 * its action dict has update type "2", it hides the ll_tip container and shows the
 * ll_tip_bug_consultation container. Any other entity, or a missing one, leaves both containers'
 * visibility as it was.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;

import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.custom.PenetrateAttachment;
import com.netease.nim.uikit.taldanor.messagebean.PenetrateEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class TocuredtMsgViewHolderPenetrate extends MsgViewHolderBase {
    private static final String TAG = "TocuredtMsgViewHolderPenetrate";

    private LinearLayout llTip;
    private LinearLayout llTipBuyCon;
    private TextView messageItem;
    private TextView messageItemDetail;

    public TocuredtMsgViewHolderPenetrate(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.tocuredt_nim_message_item_penetrate;
    }

    @Override
    protected void inflateContentView() {
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        llTipBuyCon = (LinearLayout) findViewById(R.id.ll_tip_bug_consultation);
        messageItem = (TextView) findViewById(R.id.message_item_notification_label);
        messageItemDetail = (TextView) findViewById(R.id.message_item_notification_label_detail);

        // Setting a listener, even an empty one, makes the detail label clickable, so taps on it
        // are handled here and do nothing.
        messageItemDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void bindContentView() {

        // The cast expects a PenetrateAttachment; any other attachment type throws
        // ClassCastException here.
        PenetrateEntity entity = ((PenetrateAttachment) message.getAttachment()).getPenetrateEnity();
        if (entity != null) {
            String actionType = entity.getActionType();
            PenetrateEntity.ActionDictBean actionDictBean = entity.getActionDict();
            // Comparing with the constant first ("1".equals(...)) means a null action type or
            // update type simply fails the test. A missing action dict is caught by the explicit
            // null check.
            if ("1".equals(actionType) && actionDictBean != null && "2".equals(actionDictBean.getUpdateType())) {
                llTip.setVisibility(View.GONE);
                llTipBuyCon.setVisibility(View.VISIBLE);
                LogUtils.debug(TAG, "患者购买了咨询, 显示tip消息");
            }
        }

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        // Laid out as a centred row with no head image.
        return true;
    }
}
