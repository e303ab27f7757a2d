/*
 * Shows a chat bubble with a short preview of an earlier conversation. On bind, it reads the case
 * id from the message's history attachment and asks the presenter for history entries. It then
 * fills an embedded vertical list with one-line summaries built by the inner adapter. While the
 * request runs, showLoading, showRetry and hideLoadingAndRetry swap between a loading/retry panel
 * and the content panel. The retry button reissues the request for whatever attachment is bound at
 * click time. The "more" link opens the full history screen with the stored case id.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;
import cn.taldanor.dt.consultation.business.history.MessageHistoryPresenter;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.netease.nim.uikit.taldanor.custom.MsgHistoryAttachment;
import com.netease.nim.uikit.taldanor.messagebean.HistoryEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

public class TocuredtMsgViewHolderHistory extends MsgViewHolderBase {
    private static final String TAG = "MsgViewHolderHistory";

    /**
     * Written on every bind. The request callbacks compare this field against the attachment they
     * were started for.
     */
    private MsgHistoryAttachment attachment;
    private RecyclerViewWidget rvMessageHistory;
    private TextView tvToMsgHistory;
    private MessageHistoryPresenter messageHistoryPresenter;

    private String caseId;
    private String patientId;

    private LinearLayout llLoading;
    private LinearLayout llContent;
    private ProgressBar progressBar;
    private TextView tvFail;
    private TextView tvRetry;
    /**
     * Created once per holder in initRecyclerView and reused across binds; each successful
     * response replaces its rows through setDatas.
     */
    private MessageAdapter messageAdapter;

    public TocuredtMsgViewHolderHistory(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.consultation_tocuredt_nim_message_item_history;
    }

    @Override
    protected void inflateContentView() {
        rvMessageHistory = (RecyclerViewWidget) findViewById(R.id.rv_message_history);
        tvToMsgHistory = (TextView) findViewById(R.id.tv_to_message_history);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        progressBar = (ProgressBar) findViewById(R.id.bar_loading);
        tvFail = (TextView) findViewById(R.id.tv_fail);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        // The listener reads the attachment field when clicked, not when created. Before the first
        // bind both attachment and presenter are null, so getMessageHistory does nothing.
        tvRetry.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getMessageHistory(attachment);
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessageHistory.setLayoutManager(linearLayoutManager);
        // The embedded list has load-more turned off, so it shows only the rows returned by the
        // single request.
        rvMessageHistory.setHasLoadMore(false);
        messageAdapter = new MessageAdapter(getContext());
        rvMessageHistory.setAdapter(messageAdapter);
    }

    @Override
    protected void bindContentView() {
        // A fresh presenter is made on every bind. getMessageHistory does nothing while it is
        // null.
        messageHistoryPresenter = new MessageHistoryPresenter();
        // The cast expects a MsgHistoryAttachment; any other attachment type throws
        // ClassCastException here.
        attachment = (MsgHistoryAttachment) message.getAttachment();
        // This must come after the field is assigned, because the callbacks created inside compare
        // against the field's current value.
        getMessageHistory(attachment);
        tvToMsgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMessageHistory();
            }
        });
    }

    /**
     * 进入沟通历史页面
     */
    @ClickTrack(triggerType = Event.CLICK, actionId = "163", desc = "IM聊天页面消息(沟通历史记录点击更多)")
    private void goMessageHistory() {
        // Uses whatever caseId the last getMessageHistory call stored. It stays at its previous
        // value, null at first, if the attachment had no history entity.
        ActivityRouter.openMessageHistory(caseId, patientId);
    }

    /**
     * 从接口获取沟通历史
     *
     * @param attachment MsgHistoryAttachment
     */
    private void getMessageHistory(MsgHistoryAttachment attachment) {
        // If either value is null, or the attachment has no history entity, no request is made and
        // no loading state is shown, so the panels keep their previous visibility.
        if (attachment != null && messageHistoryPresenter != null) {
            HistoryEntity historyEntity = attachment.getHistoryEntity();
            if (historyEntity != null) {
                // Stored before the request is sent, so the "more" link has a case id even if the
                // request fails.
                caseId = historyEntity.getCaseId();
                LogUtils.info(TAG, "caseId====" + caseId);
                // Hides the content panel and shows the spinner until one of the callbacks below
                // restores a final state.
                showLoading();
                // Responses for an attachment that is no longer bound to this holder are ignored.
                final MsgHistoryAttachment requested = attachment;
                messageHistoryPresenter.getMessageHistory(caseId, patientId, "0", "", 1, 4, new HttpCallback<MessageHistoryEntity>() {
                    @Override
                    public void onSuccess(MessageHistoryEntity entity) {
                        if (requested != TocuredtMsgViewHolderHistory.this.attachment) {
                            return;
                        }
                        // The returned list goes straight to the adapter and replaces all rows
                        // shown for the previous message.
                        List<MessageHistoryEntity.DataListBean> list = entity.getDataList();
                        messageAdapter.setDatas(list);
                    }

                    @Override
                    public void onCompleted() {
                        // The superclass handling runs before the staleness check, so it happens
                        // even for responses that are then ignored.
                        super.onCompleted();
                        if (requested != TocuredtMsgViewHolderHistory.this.attachment) {
                            return;
                        }
                        // Shows the content panel and hides the loading/retry panel.
                        hideLoadingAndRetry();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // As in onCompleted, the base handling runs first, and only a current
                        // response switches the panel to retry.
                        super.onError(error);
                        if (requested != TocuredtMsgViewHolderHistory.this.attachment) {
                            return;
                        }
                        showRetry();
                    }

                    @Override
                    public void onStatusFalse() {
                        // Shows the retry panel, as onError does.
                        super.onStatusFalse();
                        if (requested != TocuredtMsgViewHolderHistory.this.attachment) {
                            return;
                        }
                        showRetry();
                    }
                });
            }
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Loading
     */
    private void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        tvFail.setVisibility(View.GONE);

        llContent.setVisibility(View.GONE);
    }

    /**
     * Retry
     */
    private void showRetry() {
        // Failure state: same panel as loading, but the spinner is swapped for the failure text
        // and the retry button.
        llLoading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvRetry.setVisibility(View.VISIBLE);
        tvFail.setVisibility(View.VISIBLE);

        llContent.setVisibility(View.GONE);
    }

    /**
     * hide Loading and Retry
     */
    private void hideLoadingAndRetry() {
        // Only the two outer containers are toggled. The spinner and retry children keep their
        // last visibility, but they are invisible because their parent is gone.
        llLoading.setVisibility(View.GONE);

        llContent.setVisibility(View.VISIBLE);
    }

    /**
     * MessageAdapter
     */
    private class MessageAdapter extends CommonAdapter<MessageHistoryEntity.DataListBean> {

        private MessageAdapter(Context context) {
            super(context, R.layout.consultation_item_message_text);
        }

        @Override
        public void convert(CommonViewHolder holder, MessageHistoryEntity.DataListBean dataListBean, int position) {
            MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfoBean = dataListBean.getCaseChatInfo();
            String doctorName = dataListBean.getFromName();
            // Sender prefix rule: accounts starting with "0_" keep the plain sender name. "2_"
            // appends " | 医生", "1_" appends " | 分诊医生", and any other prefix clears the name so no
            // sender is shown. For example, name "A" with account "2_77" becomes "A | 医生".
            if (!caseChatInfoBean.getFromAccount().startsWith("0_")) {
                if (caseChatInfoBean.getFromAccount().startsWith("2_")) {
                    doctorName = doctorName + " | " + "医生";
                } else if (caseChatInfoBean.getFromAccount().startsWith("1_")) {
                    doctorName = doctorName + " | " + "分诊医生";
                } else {
                    doctorName = "";
                }
            }

            String result = "";
            // Type "0" shows the message body as-is. Each listed code maps to a fixed bracketed
            // label, and any unlisted code falls back to 【文本消息】.
            switch (caseChatInfoBean.getMessageType()) {
                case "0":
                    result = caseChatInfoBean.getBody();
                    break;
                case "1":
                    result = "【图片】";
                    break;
                case "2":
                    result = "【语音】";
                    break;
                case "3":
                    result = "【视频】";
                    break;
                case "27":
                    result = "【问诊单】";
                    break;
                case "36":
                    result = "【推荐医生】";
                    break;
                case "6":
                    result = "【文件】";
                    break;
                case "34":
                    result = "【视诊】";
                    break;
                case "38":
                    result = "【图集】";
                    break;
                case "23":
                    result = "【拒绝咨询】";
                    break;
                case "35":
                    result = "【检查检验】";
                    break;
                case "26":
                    result = "【门诊邀约单】";
                    break;
                default:
                    result = "【文本消息】";
                    break;
            }
            // The prefix is added only when a sender name survived the rule above, e.g. "A | 医生:
            // 【图片】". A cleared name leaves just "【图片】".
            if (StringUtils.isValidString(doctorName)) {
                result = doctorName + ": " + result;
            }
            holder.setText(R.id.tv_text, result);

        }
    }
}
