/*
 * Shows centred system tip rows for a custom tip attachment, choosing content by the entity's
 * action type. Two views are toggled: a single tip line and an end-consultation block, and each
 * case sets both itself. Cases use either text from the entity (a purchase description or a number
 * of hours) or fixed string resources. Unknown action types, entities of an unexpected subclass
 * and unmatched refuse types change no views.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;

import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.custom.CustomTipAttachment;
import com.netease.nim.uikit.taldanor.messagebean.BaseTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.BuyConsultationTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.RefuseTipEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class TocuredtMsgViewHolderTip extends MsgViewHolderBase {
    private static final String TAG = "TocuredtMsgViewHolderTi";

    private LinearLayout llEndConsult;
    private TextView tvCustomTipMessage;
    private TextView tvEndConsultMessage;

    public TocuredtMsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.tocuredt_nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        llEndConsult = (LinearLayout) findViewById(R.id.ll_end_consult);
        tvCustomTipMessage = (TextView) findViewById(R.id.tv_custom_tip_message);
        tvEndConsultMessage = (TextView) findViewById(R.id.tv_end_consult_message);
    }

    @Override
    protected void bindContentView() {

        // The cast expects a CustomTipAttachment; the entity it returns may be any BaseTipEntity
        // subclass, so cases that need subclass data check with instanceof first.
        BaseTipEntity entity = ((CustomTipAttachment) message.getAttachment()).getTipEnity();
        if (entity != null) {
            switch (entity.getActionType()) {
                case "1":
                    //患者购买了咨询
                    if (entity instanceof BuyConsultationTipEntity) {
                        // The text comes from the entity itself rather than a string resource.
                        String tipMessage = ((BuyConsultationTipEntity) entity).getContentDesc();

                        llEndConsult.setVisibility(View.GONE);
                        tvCustomTipMessage.setVisibility(View.VISIBLE);
                        tvCustomTipMessage.setText(tipMessage);
                    } else {
                        LogUtils.error(TAG, "患者购买咨询消息解析异常！");
                    }
                    break;
                case "5":
                    //结束会话
                    llEndConsult.setVisibility(View.VISIBLE);
                    tvCustomTipMessage.setVisibility(View.GONE);
                    tvEndConsultMessage.setText(R.string.end_consult_message);
                    break;
                case "3":
                    //退诊
                    if (entity instanceof RefuseTipEntity) {
                        RefuseTipEntity refuseTipEntity = (RefuseTipEntity) entity;
                        String refuseType = refuseTipEntity.getRefuseType();
                        // The hours value is inserted as-is. For example, "24" produces
                        // "您未在24小时内接诊".
                        String hours = refuseTipEntity.getTotalReceive();
                        // A null or empty refuse type is logged. Values other than "1" and "0"
                        // fall through both branches and leave the views unchanged.
                        if (!TextUtils.isEmpty(refuseType)) {
                            // Both refusal variants show both views; only the texts differ.
                            if ("1".equals(refuseType)) {
                                tvCustomTipMessage.setText(R.string.refuse_consult_tip_message);
                                tvEndConsultMessage.setText(R.string.refuse_consult_message);

                                llEndConsult.setVisibility(View.VISIBLE);
                                tvCustomTipMessage.setVisibility(View.VISIBLE);
                            } else if ("0".equals(refuseType)) {
                                tvCustomTipMessage.setText("您未在" + hours + "小时内接诊");
                                tvEndConsultMessage.setText(R.string.refuse_consult_timeout_message);

                                llEndConsult.setVisibility(View.VISIBLE);
                                tvCustomTipMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            LogUtils.error(TAG, "refuseType is null");
                        }
                    } else {
                        LogUtils.error(TAG, "退诊消息解析异常！");
                    }
                    break;
                case "4":
                    //接诊
                    llEndConsult.setVisibility(View.GONE);
                    tvCustomTipMessage.setVisibility(View.VISIBLE);
                    tvCustomTipMessage.setText(R.string.accept_consult_tip_message);
                    break;
                case "6":
                    llEndConsult.setVisibility(View.GONE);
                    tvCustomTipMessage.setVisibility(View.VISIBLE);
                    tvCustomTipMessage.setText(R.string.scan_report_tip_message);
                    break;
                case "2":
                    llEndConsult.setVisibility(View.GONE);
                    tvCustomTipMessage.setVisibility(View.VISIBLE);
                    tvCustomTipMessage.setText(R.string.gift_consulation_tip_message);
                default:
                    break;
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
