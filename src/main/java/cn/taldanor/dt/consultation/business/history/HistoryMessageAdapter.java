/*
 * Renders a consultation's chat history as a list, one row per message, with a layout and binding
 * chosen by the numeric view type from HistoryViewTypeResolver. For each row, bindItem builds a
 * sender label and a chat-record heading from the account prefixes and the current user id. It
 * fills the fields for that type by decoding the JSON body of custom messages, and decides whether
 * the avatar shows by comparing the row with the row before it in mDatas. Audio rows share one
 * VoicePlayHelper, which the owner can halt through stopAudio. Multi-image rows host a nested
 * three-column grid that opens a full-screen image preview.
 */
package cn.taldanor.dt.consultation.business.history;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.taldanor.dt.basiclib.utils.GsonUtils;
import cn.taldanor.dt.basicres.widget.GridSpacingItemDecoration;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.CustomMessageCheckSuggestEntity;
import cn.taldanor.dt.consultation.business.entity.CustomMessageNotificationEntity;
import cn.taldanor.dt.consultation.business.entity.CustomMessageSuggestBodyEntity;
import cn.taldanor.dt.consultation.business.entity.CustomMessageUpVideoEntity;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryMultipleImageEntity;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.MultiItemTypeAdapter;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.taldanor.messagebean.MultipleImageEntity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息历史记录
 */
public class HistoryMessageAdapter extends MultiItemTypeAdapter<MessageHistoryEntity.DataListBean> {
    /**
     * One player is shared by every audio row, so starting a clip from any row goes through the
     * same helper, and stopAudio halts it for all of them.
     */
    private VoicePlayHelper audioPlayer;
    /**
     * Prefixed with "0_" in bindItem and compared to the sender account, to tell this user's own
     * messages from those of the other side.
     */
    private String userId;
    /**
     * 医生角色（1："主治"  0："分诊咨询"）
     */
    private int doctorRole = 0;
    /**
     * Read only by the tip-message case: when it equals "0", the doctor name shown in a return
     * notice comes from the message's ext JSON instead of the sender name.
     */
    private String consultationType;

    /**
     * Adapter hook for each row, passed straight to bindItem with the same holder, item and
     * position.
     */
    @Override
    public void convert(CommonViewHolder holder, MessageHistoryEntity.DataListBean item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * The list starts empty and is filled later through the base adapter. The resolver supplies
     * both the view type per item and the layout per type.
     */
    public HistoryMessageAdapter(Context context, String userId, String consultationType) {
        super(context, new ArrayList<>(), new HistoryViewTypeResolver());
        this.userId = userId;
        this.audioPlayer = new VoicePlayHelper();
        this.consultationType = consultationType;
    }

    /**
     * Builds the texts shared by every row type first, then switches on the resolved view type to
     * fill the type-specific views. A row's view type and its layout come from the same resolver,
     * so each case only touches view ids that its layout has.
     */
    public void bindItem(final CommonViewHolder h, MessageHistoryEntity.DataListBean item, final int position) {

        final MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfoBean = item.getCaseChatInfo();
        // Only some layouts contain this label. It is reset to GONE on every bind because a
        // recycled holder may still show it from an earlier suggestion row (types 51 and 52).
        if (h.getView(R.id.tv_suggest_doc) != null) {
            h.getView(R.id.tv_suggest_doc).setVisibility(View.GONE);
        }
        String logoUrl = item.getCustomerLogoUrl();
        String fromName = item.getFromName();
        String receiverName = item.getReceiveName();
        // A row without chat info stops here, after only the suggestion label has been hidden.
        if (caseChatInfoBean == null) {
            return;
        }

        // Every case except the tip case shows this formatted creation time next to the sender
        // label.
        String sendTime = DateUtils.formatDateForDisplay(caseChatInfoBean.getCreateTime());
        String headerTitle = "";
        //发送者是否是医生或者接收者是否是医生
        String headerType = "";
        // Messages sent from "0_" plus the current user id are labelled as patient messages. The
        // heading then depends on the receiver prefix: "2_" gives a doctor heading and "1_" a
        // triage heading. With userId "42" and fromAccount "0_42", fromName "Zhang" gives the
        // label "Zhang | 患者".
        if (("0_" + userId).equals(caseChatInfoBean.getFromAccount())) {
            headerTitle = abbreviate(fromName) + " | 患者";
            if (caseChatInfoBean.getReceiveAccount().startsWith("2_")) {
                if (TextUtils.isEmpty(receiverName)) {
                    headerType = "医生- 聊天记录";
                } else {
                    headerType = "医生-" + abbreviate(receiverName) + " 聊天记录";
                }
                doctorRole = 1;
            } else if (caseChatInfoBean.getReceiveAccount().startsWith("1_")) {
                headerType = "分诊聊天记录";
                doctorRole = 0;
            }
        } else {
            //另一边发
            if (caseChatInfoBean.getFromAccount().startsWith("2_")) {
                headerTitle = abbreviate(fromName) + " | 医生";
                if (TextUtils.isEmpty(fromName)) {
                    headerType = "医生- 聊天记录";
                } else {
                    headerType = "医生-" + abbreviate(fromName) + " 聊天记录";
                }
                doctorRole = 1;
            } else if (caseChatInfoBean.getFromAccount().startsWith("1_")) {
                headerTitle = abbreviate(fromName) + " | 分诊医生";
                headerType = "分诊聊天记录";
                doctorRole = 0;
            }
        }
        // The body is plain text for TEXT messages and a JSON document for CUSTOM ones. Each case
        // below decodes it into its own entity type.
        final String content = caseChatInfoBean.getBody();
        String msgType = caseChatInfoBean.getMsgType();
        final String url = caseChatInfoBean.getAttUrl();
        final String name = caseChatInfoBean.getAttName();
        // Types not listed here, such as the -1 the resolver returns for unknown or undecodable
        // messages, bind nothing beyond the shared steps above.
        switch (getItemViewType(position)) {
            case 1: {
                //文本消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);

                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));

                // Type 1 also covers custom messages that the resolver maps to plain text
                // (outpatient invitations, some medical reports and unknown custom types). These
                // get a bracketed tag instead of the raw JSON.
                if ("TEXT".equals(msgType)) {
                    h.setText(R.id.tv_message, content);
                } else if ("CUSTOM".equals(msgType)) {
                    MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean bodyBean = GsonUtils.fromJson(content, new TypeToken<MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean>() {
                    });
                    // If the body does not decode, the message text keeps whatever the recycled
                    // holder showed before.
                    if (bodyBean != null) {
                        String type = bodyBean.getType();
                        if ("outpatientInvite".equals(type)) {
                            h.setText(R.id.tv_message, "【门诊邀约】");
                        } else if ("medicalReport".equals(type)) {
                            h.setText(R.id.tv_message, "【图文问诊单】");
                        } else {
                            h.setText(R.id.tv_message, "【其他消息】");
                        }
                    }

                }


                break;
            }
            case 2: {
                //图片消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);

                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);

                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));
                View view = h.getView(R.id.iv_message_history_image);
                ImageLoader2.getInstance().load(mContext, url, (ImageView) view);
                break;
            }
            case 3: {
                //视频消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));

                // Video length and size arrive as strings and are parsed on each bind.
                // Long.parseLong throws NumberFormatException on null or non-numeric input.
                final long attLength = Long.parseLong(caseChatInfoBean.getAttLength());
                final long attSize = Long.parseLong(caseChatInfoBean.getAttSize());
                View view = h.getView(R.id.iv_video_image);

                // NoDoubleClickListener guards the tap so that repeated quick taps do not open the
                // player more than once.
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ActivityRouter.playVideo((Activity) mContext, url, "视频", attLength, attSize, caseChatInfoBean.getAttName());
                    }
                });
                break;
            }
            case 4: {
                //语音消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));


                // The audio length is parsed once and used for the container width, for playback
                // and for the seconds label, so all three agree.
                final int duration = Integer.parseInt(caseChatInfoBean.getAttLength());
                ImageView playingAnimView = (ImageView) h.getView(R.id.message_item_audio_playing_animation);
                TextView durationView = (TextView) h.getView(R.id.message_item_audio_duration);
                View mContainer = h.getView(R.id.message_item_audio_container);
                setViewSize(playingAnimView, 19);
                setViewSize(durationView, 21);
                // Sizes the bubble from the clip length, so longer clips get a wider bubble.
                audioPlayer.adjustWidth(mContainer, duration);


                mContainer.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The animation and duration views are fetched again at click time from
                        // the holder, so playback drives whatever views the holder owns when
                        // tapped.
                        audioPlayer.play(caseChatInfoBean.getAttUrl(), (ImageView) h.getView(R.id.message_item_audio_playing_animation), (TextView) h.getView(R.id.message_item_audio_duration), duration);
                    }
                });
                // Padding is set in dp through ScreenUtil.dip2px, so the bubble's inner spacing is
                // the same across screen densities.
                mContainer.setPadding(ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(10f), ScreenUtil.dip2px(8f));
                // Shows the duration converted by VoicePlayHelper.toSeconds. Appending an empty
                // string turns the number into text for setText.
                durationView.setText(VoicePlayHelper.toSeconds(duration) + "");
                break;
            }
            case 6: {
                //文件消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));

                h.setText(R.id.tv_file_name, name);

                break;
            }
            case 53: {
                //提示消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                // Tip rows use a layout without the avatar and sender label, so only the tip text
                // is bound here.
                String ext = caseChatInfoBean.getExt();
                if ("0".equals(consultationType)) {
                    if (StringUtils.isValidString(ext)) {
                        MessageHistoryEntity.DataListBean.CaseChatInfoBean.EXT extObj = GsonUtils.fromJson(ext, new TypeToken<MessageHistoryEntity.DataListBean.CaseChatInfoBean.EXT>() {
                        });
                        // The ext JSON's doctor name replaces the sender name used in the return
                        // notice below.
                        fromName = extObj.getDocName();
                    } else {
                        fromName = "";
                    }
                }

                String customMessageType = caseChatInfoBean.getMessageType();
                // Only message type "23" (a patient returned by a doctor) gets a detailed text.
                // Every other tip shows a fixed placeholder.
                if ("23".equals(customMessageType)) {
                    //医生退回患者的提示
                    CustomMessageNotificationEntity object = GsonUtils.fromJson(content, new TypeToken<CustomMessageNotificationEntity>() {
                    });
                    if (object != null) {
                        CustomMessageNotificationEntity.NotificationData dataEntity = object.getData();
                        if (dataEntity != null) {
                            // Reason codes "1" and "2" map to fixed phrases, "3" uses the
                            // free-text reason from the payload, and any other code leaves the
                            // reason empty. For example, code "2" with doctor name "Li" shows
                            // "【由于资料不全, 该患者被Li医生退回】".
                            String refuseReasonType = dataEntity.getRefuseReasonType();
                            String reason = "";
                            if ("1".equals(refuseReasonType)) {
                                reason = "病情不符合要求";
                            } else if ("2".equals(refuseReasonType)) {
                                reason = "资料不全";
                            } else if ("3".equals(refuseReasonType)) {
                                reason = dataEntity.getRefuseReason();
                            }

                            // Without a usable reason the shorter notice is shown, which names
                            // only the doctor.
                            if (StringUtils.isValidString(reason)) {
                                h.setText(R.id.tv_tip_message, "【由于" + reason + ", 该患者被" + fromName + "医生退回】");
                            } else {
                                h.setText(R.id.tv_tip_message, "【该患者被" + fromName + "医生退回】");
                            }
                        }
                    }


                } else {
                    h.setText(R.id.tv_tip_message, "【自定义tip消息】");
                }
                break;
            }
            case 51: {
                //自定义文本消息 预览建议单
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);

                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));

                // The text layout is shared with types 1, 52 and 54, so the suggestion label is
                // made visible only for suggestion rows, after the reset at the top of bindItem.
                h.getView(R.id.tv_suggest_doc).setVisibility(View.VISIBLE);

                CustomMessageSuggestBodyEntity object = GsonUtils.fromJson(content, new TypeToken<CustomMessageSuggestBodyEntity>() {
                });
                if (object != null) {
                    List<CustomMessageSuggestBodyEntity.DataBean> data = object.getData();
                    // Only the first entry of the data list is shown. An empty or null list leaves
                    // the message text as it was.
                    CustomMessageSuggestBodyEntity.DataBean dataBean = (data == null || data.isEmpty()) ? null : data.get(0);
                    if (dataBean != null) {
                        List<CustomMessageSuggestBodyEntity.DataBean.DocNamesBean> docNames = dataBean.getDocNames();
                        String text = "";
                        if (docNames != null) {
                            for (CustomMessageSuggestBodyEntity.DataBean.DocNamesBean doc : docNames) {
                                // Each suggested doctor becomes one line, "【name-company】",
                                // followed by a newline. Two doctors give two bracketed lines, the
                                // last one also ending in a newline.
                                text += "【" + doc.getFullName() + "-" + doc.getCompany() + "】\n";
                            }
                        }

                        h.setText(R.id.tv_message, text);
                    }
                }
                break;
            }
            case 52: {
                //自定义文本消息 检查建议单
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));

                // The same label view is reused as the heading "推荐检查：" for the list of suggested
                // checks below it.
                h.setText(R.id.tv_suggest_doc, "推荐检查：");
                h.getView(R.id.tv_suggest_doc).setVisibility(View.VISIBLE);

                CustomMessageCheckSuggestEntity object = GsonUtils.fromJson(content, new TypeToken<CustomMessageCheckSuggestEntity>() {
                });
                if (object != null) {
                    List<CustomMessageCheckSuggestEntity.DataBean> data = object.getData();
                    String text = "";
                    if (data != null) {
                        for (CustomMessageCheckSuggestEntity.DataBean doc : data) {
                            // Each advice becomes its own bracketed line, so three advices give
                            // three lines.
                            text += "【" + doc.getAdviceName() + "】\n";
                        }
                    }

                    h.setText(R.id.tv_message, text);
                }
                break;
            }
            case 54: {
                //自定义文本消息 视频分诊消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));
                // The payload's content text is shown only for CUSTOM messages, wrapped in
                // brackets.
                if ("CUSTOM".equals(msgType)) {
                    CustomMessageUpVideoEntity object = GsonUtils.fromJson(content, new TypeToken<CustomMessageUpVideoEntity>() {
                    });
                    if (object != null) {
                        CustomMessageUpVideoEntity.DataBean data = object.getData();
                        if (data != null) {
                            h.setText(R.id.tv_message, "【" + data.getContent() + "】");
                        }
                    }
                }
                break;
            }
            case 56: {

                //图文问诊单的就诊简单消息
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));
                MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean body = GsonUtils.fromJson(content, new TypeToken<MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean>() {
                });
                // The patient fields need both the message body and the case info. If either is
                // missing, the name, age and diagnosis views are left unchanged.
                MessageHistoryEntity.DataListBean.CaseInfoBean caseInfoBean = item.getCaseInfo();
                if (caseInfoBean != null) {
                    if (body != null) {
                        MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean.DataBean data = body.getData();
                        if (data != null) {
                            h.setText(R.id.tv_name, data.getPatientName());
                            // Builds the sex and age line from the body, e.g. sex name "男" and age
                            // 30 give "男性 30岁".
                            h.setText(R.id.tv_sex_age, data.getSexName() + "性 " + data.getAge() + "岁");

                            MessageHistoryEntity.DataListBean.CaseInfoBean.PatientCasemapBean patientCasemap = caseInfoBean.getPatientCasemap();
                            if (patientCasemap != null) {
                                MessageHistoryEntity.DataListBean.CaseInfoBean.PatientCasemapBean.CaseMainBean caseMain = patientCasemap.getCaseMain();
                                if (caseMain != null) {
                                    // The diagnosis comes from the case info attached to the item,
                                    // not from the message body.
                                    h.setText(R.id.tv_diagnose, caseMain.getCaseMain());
                                }
                            }
                        }


                    }
                }


                break;
            }
            case 57: {
                //多图
                boolean firstInGroup = isFirstInGroup(h, caseChatInfoBean, position, headerType);
                setHeaderVisibility(h, caseChatInfoBean, position, firstInGroup);
                h.setText(R.id.tv_patient_name, headerTitle);
                h.setText(R.id.tv_message_time, sendTime);
                ImageLoader2.getInstance().loadWithFallback(mContext, logoUrl, ((ImageView) h.getView(R.id.iv_header)));
                MessageHistoryMultipleImageEntity object = GsonUtils.fromJson(content, new TypeToken<MessageHistoryMultipleImageEntity>() {
                });
                // If the body fails to decode or has no data, the title and grid are left as the
                // recycled holder had them.
                MultipleImageEntity dataBeans = object == null ? null : object.getData();
                if (dataBeans != null) {
                    List<MultipleImageEntity.ListBean> list = dataBeans.getList();
                    // The title shows the image count, e.g. three images give "图片(3)".
                    h.setText(R.id.tv_video_title, "图片(" + list.size() + ")");

                    setupImageGrid(h, dataBeans.getList());
                }

                break;
            }
        }
    }

    /**
     * 设置header是否可见
     */
    private void setHeaderVisibility(CommonViewHolder h, MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfoBean, int position, boolean firstInGroup) {
        // Shows the avatar for the first row of a group. Otherwise the avatar is hidden when the
        // previous row has the same sender account and shown when it differs. Grouping here uses
        // the sender account, while isFirstInGroup compares customer ids, so the two keys together
        // decide visibility.
        String customerKey = caseChatInfoBean.getFromAccount();
        // header
        if (firstInGroup) {
            h.setVisible(R.id.iv_header, true);
        } else {
            // Out-of-range positions fall to the else branch and hide the avatar.
            if (position > 0 && mDatas.size() > position) {
                String beforeCustomerKey = mDatas.get(position - 1).getCaseChatInfo().getFromAccount();
                if (TextUtils.equals(customerKey, beforeCustomerKey)) {
                    h.setVisible(R.id.iv_header, false);
                } else {
                    h.setVisible(R.id.iv_header, true);
                }
            } else {
                h.setVisible(R.id.iv_header, false);
            }
        }
    }

    /**
     * 如果该条消息的customerId和上一条消息的customerId不同，或是第一条消息，则是onGroupStart，显示头像
     */
    private boolean isFirstInGroup(CommonViewHolder h, MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfoBean, int position, String customerKey) {

        // A row starts a group when the previous row's customer id differs from its own. Position
        // 0 always starts a group, and a position at or past the list size returns false. For
        // example, customer ids A, A, B give true, false, true.
        if (position > 0 && mDatas.size() > position) {
            String beforeCustomerKey = mDatas.get(position - 1).getCaseChatInfo().getCustomerId();
            return !TextUtils.equals(beforeCustomerKey, caseChatInfoBean.getCustomerId());
        } else if (position == 0) {
            return true;
        }
        return false;
    }

    /**
     * Stops the shared player, halting any clip started from any audio row.
     */
    public void stopAudio() {
        audioPlayer.stop();
    }

    protected final void setViewSize(View view, int res) {
    }

    /**
     * Keeps names to at most six characters plus an ellipsis, e.g. "ABCDEFGH" becomes "ABCDEF..."
     * while "ABCDEF" stays as it is.
     */
    private String abbreviate(String str) {
        if (str.length() > 6) {
            str = str.substring(0, 6) + "...";
        }
        return str;
    }

    /**
     * Binds the nested grid of a multi-image row. A new MultipleImageAdapter is created on every
     * bind, so each row shows only its own list.
     */
    private void setupImageGrid(CommonViewHolder holder, List<MultipleImageEntity.ListBean> list) {
        RecyclerViewWidget recyclerView = (RecyclerViewWidget) holder.getView(R.id.rv_history_mult_img);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNoLoadMoreHideView(false);
        MultipleImageAdapter multipleImageAdapter = new MultipleImageAdapter(mContext);
        multipleImageAdapter.setDatas(list);
        // The tag marks a RecyclerView that already has its spacing decoration. Recycled rows keep
        // their decorations, so adding one on every bind would stack the spacing.
        if (recyclerView.getTag(R.id.rv_history_mult_img) == null) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
            recyclerView.setTag(R.id.rv_history_mult_img, Boolean.TRUE);
        }
        recyclerView.setAdapter(multipleImageAdapter);
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The tapped index is passed with the whole list, so the preview opens at the
                // image the user touched.
                openImagePreview(position, list);
            }
        });

    }

    /**
     * Copies each image URL into an ImageMedia in list order, so the index from the grid points at
     * the same image in the preview.
     */
    private void openImagePreview(int position, List<MultipleImageEntity.ListBean> urls) {
        List<ImageMedia> imageMediaList = new ArrayList<>();

        for (MultipleImageEntity.ListBean url : urls) {
            ImageMedia imageMedia = new ImageMedia();
            imageMedia.setImageUrl(url.getUrl());
            imageMediaList.add(imageMedia);
        }
        // The context is cast to Activity, so the adapter must be created with an Activity context
        // for the preview to open.
        ActivityRouter.showMediaWall((Activity) mContext, position, imageMediaList);
    }

}
