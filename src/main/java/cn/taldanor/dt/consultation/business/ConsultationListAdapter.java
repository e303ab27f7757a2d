/*
 * Fills one row of a consultation list from an ItemConsultationEntity.DataListBean: patient name,
 * sex and age, a complaint line, a last-message preview, an unread dot, creation time, avatar, a
 * reply label and a status label. The base adapter calls convert for each row, and convert hands
 * straight to bindItem. bindItem picks the preview in a fixed order: a stored draft from
 * DaoFactory wins, then fixed texts for consultation states "3" and "1", then whatever
 * buildLastChat derives from the message type and chat body. buildLastChat maps plain message
 * types to string resources and parses CUSTOM bodies as JSON, branching on their "type" field.
 */
package cn.taldanor.dt.consultation.business;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.taldanor.dt.componentservice.db.DaoFactory;
import cn.taldanor.dt.componentservice.db.entity.DraftEntity;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;

import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.netease.nim.uikit.taldanor.messagebean.BaseTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.BuyConsultationTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.DeleteMsgEntity;
import com.netease.nim.uikit.taldanor.messagebean.PenetrateEntity;
import com.netease.nim.uikit.taldanor.messagebean.RefuseTipEntity;

/**
 * Single-layout adapter: every row inflates consultation_item_consultation, so all view ids looked
 * up in bindItem come from that one layout.
 */
public class ConsultationListAdapter extends CommonAdapter<ItemConsultationEntity.DataListBean> {

    /**
     * The context is not stored in this class; bindItem and buildLastChat reach it through the
     * inherited mContext for string resources and image loading.
     */
    public ConsultationListAdapter(Context context) {
        super(context, R.layout.consultation_item_consultation);
    }

    /**
     * Called by the base adapter once per row; it only forwards to bindItem, so the same binding
     * can also be run directly against a holder.
     */
    @Override
    public void convert(CommonViewHolder helper, ItemConsultationEntity.DataListBean data, int position) {
        bindItem(helper, data, position);
    }

    /**
     * Writes text and visibility for every element of the row. Views in a holder keep whatever an
     * earlier bind left on them, which is why the status label is hidden before its switch and why
     * each preview branch sets visibility explicitly.
     */
    public void bindItem(CommonViewHolder helper, ItemConsultationEntity.DataListBean itemData, int position) {
        String patientName = itemData.getPatientName();
        String needHelp = itemData.getNeedHelp();
        // Names longer than six characters are cut to six plus "...", so an 8-character name shows
        // its first 6 characters and then "...". A null name becomes "" so setText never receives
        // null.
        if (patientName != null) {
            if (patientName.length() > 6) {
                patientName = patientName.substring(0, 6) + "...";
            }
        } else {
            patientName = "";
        }

        helper.setText(R.id.tv_patient_name, patientName);
        // Only "1" gives "男" (male); any other value, null included, gives "女" (female), because
        // the literal is the receiver of equals.
        helper.setText(R.id.tv_patient_sex,
                "1".equals(itemData.getPatientSex()) ? "男" : "女");
        helper.setText(R.id.tv_patient_age, itemData.getPatientAge() + "岁");

        // Case type "10" shows the diagnosis content after the "疾病：" (disease) label. Every other
        // type, null included, shows mainContent's caseMain after "主诉：" (chief complaint), not the
        // row's own top-level caseMain field.
        if ("10".equals(itemData.getCaseType())) {
            helper.setText(R.id.tv_complaint, "疾病：" + itemData.getDiagnosisContent());

        } else {
            helper.setText(R.id.tv_complaint, "主诉：" + itemData.getMainContent().getCaseMain());
        }

        // For state "1" an empty draft text is saved under the consultation id. This write sits
        // before getDraft so that the read on the next step sees what was just stored for such
        // rows.
        if ("1".equals(itemData.getConsultationState())) {
            DaoFactory.getInstance().saveDraft(new DraftEntity(itemData.getConsultationId(), ""));
        }
        // 如果是草稿，显示草稿消息
        String draftStr = DaoFactory.getInstance().getDraft(itemData.getConsultationId());
        // buildLastChat runs for every row, but its result is used only when the state is neither
        // "3" nor "1" and no draft text comes back.
        String lastChat = buildLastChat(itemData.getMsgType(), itemData.getCaseChat(), needHelp, itemData.getConsultationState());

        // Example: state "3" with a TEXT message "hi" shows history_msg_timeout_message instead of
        // "hi". A non-empty draft would still take precedence at the next step.
        if ("3".equals(itemData.getConsultationState())) {
            lastChat = mContext.getResources().getString(R.string.history_msg_timeout_message);
        } else if ("1".equals(itemData.getConsultationState())) {
            lastChat = mContext.getResources().getString(R.string.history_msg_end);
        }

        // A draft takes priority over any preview. The "[草稿]" (draft) tag carries a font color as
        // HTML, so the whole string goes through Html.fromHtml and is set on the TextView itself
        // rather than through the holder's setText.
        if (!TextUtils.isEmpty(draftStr)) {
            String str = "<font color='#F76365'> [草稿]</font>" + draftStr;
            ((TextView) helper.getView(R.id.tv_lastChat)).setText(Html.fromHtml(str));
            helper.getView(R.id.tv_lastChat).setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(lastChat)) {
            helper.getView(R.id.tv_lastChat).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_lastChat, lastChat);
            helper.getView(R.id.tv_lastChat).setVisibility(View.VISIBLE);
        }

        // Only "0" shows the unread dot and only "1" hides it. Any other value, null included,
        // leaves the dot's visibility as the view last had it.
        if ("0".equals(itemData.getIsRead())) {
            helper.getView(R.id.iv_circle_red).setVisibility(View.VISIBLE);
        } else if ("1".equals(itemData.getIsRead())) {
            helper.getView(R.id.iv_circle_red).setVisibility(View.GONE);
        }

        String time = itemData.getCreateTime();
        // createTime is passed to DateUtils.formatDate with a month-day pattern, two spaces, then
        // hours:minutes.
        helper.setText(R.id.tv_addtime, DateUtils.formatDate(time, "MM月dd日  HH:mm"));

        ImageLoader2.getInstance().loadWithFallback(mContext, itemData.getLogoUrl(), (ImageView) helper.getView(R.id.iv_header));
        // The reply label appears only for state "0" with isReply "1", compared ignoring case.
        // Both branches set visibility, so a reused view never keeps a label from an earlier row.
        if ((itemData.getConsultationState()).equals("0") && "1".equalsIgnoreCase(itemData.getIsReply())) {
            helper.getView(R.id.iv_diagnose_type).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_diagnose_type)).setImageResource(R.drawable.consultation_reply_label);
        } else {
            helper.getView(R.id.iv_diagnose_type).setVisibility(View.GONE);
        }
        // The label is hidden first, so only a state "-1" row ends with a visible status, showing
        // consultation_inquiry_status_to_treat. The switch has no other live case.
        TextView status = (TextView) helper.getView(R.id.tv_status);
        status.setVisibility(View.GONE);
        switch (itemData.getConsultationState()) {
            case "-1":
                String statusStr1 = mContext.getString(R.string.consultation_inquiry_status_to_treat);
                status.setVisibility(View.VISIBLE);
                status.setText(statusStr1);
                break;
            default:
                break;
        }
    }


    /**
     * Maps a message type and body to preview text, and returns "" for unknown types, which
     * bindItem hides. needHelp here receives itemData.getNeedHelp(), not the row's caseAlong
     * field.
     */
    private String buildLastChat(final String msgType, final String body, final String needHelp, final String consultationState) {
        LogUtils.debug("ConsultationListAdapter", "msgType: " + msgType + "\n body" + body);
        String lastChat = "";
        // A null type becomes "", so the string switch does not throw; it falls to default and
        // leaves the preview empty.
        switch (msgType == null ? "" : msgType) {
            case "TEXT":  //文本消息
                // The body is returned as-is. A null body yields null, which bindItem then treats
                // the same as an empty preview.
                lastChat = body;
                break;
            case "PICTURE":  //消息为图片类型
                lastChat = mContext.getResources().getString(R.string.history_msg_pic);
                break;
            case "VIDEO":  //消息为视频类型
                lastChat = mContext.getResources().getString(R.string.history_msg_video);
                break;
            case "AUDIO":  //消息为语音消息
                lastChat = mContext.getResources().getString(R.string.history_msg_audio);
                break;
            case "FILE":
                lastChat = mContext.getResources().getString(R.string.history_msg_file);
                break;
            case "CUSTOM":  //消息为自定义消息

                // A CUSTOM body is fastjson text whose "type" field picks the preview. An empty
                // body skips parsing and leaves "".
                if (!TextUtils.isEmpty(body)) {
                    JSONObject contentJson = JSONObject.parseObject(body);
                    String contentType = contentJson.getString("type");
                    switch (contentType) {
                        case "prescription":
                            lastChat = mContext.getResources().getString(R.string.history_msg_prescribe);
                            break;
                        case "outpatientInvite":
                            lastChat = mContext.getResources().getString(R.string.history_msg_invite);
                            break;
                        case "surgicalDrape":
                            lastChat = mContext.getResources().getString(R.string.history_msg_surgery);
                            break;
                        case "hospitalNotice":
                            lastChat = mContext.getResources().getString(R.string.history_msg_hospital);
                            break;
                        // Prefers the visit-purpose text from needHelp and falls back to the
                        // generic visit string only when needHelp is empty.
                        case "medicalReport":
                            if (!TextUtils.isEmpty(needHelp)) {
                                lastChat = "就诊目的：" + needHelp;
                            } else {
                                lastChat = mContext.getResources().getString(R.string.history_msg_visit);
                            }
                            break;
                        case "multipleImage":
                            lastChat = mContext.getResources().getString(R.string.history_msg_multi_img);
                            break;
                        case "deleteMsgTips":
                            // The nested "data" string is parsed again into DeleteMsgEntity. Only
                            // the senders "医生" (doctor) and "患者" (patient) produce a preview; any
                            // other value leaves "".
                            String jsonArray = contentJson.getString("data");
                            DeleteMsgEntity msg = JSONObject.parseObject(jsonArray, DeleteMsgEntity.class);
                            String deleteFrom = msg.getFrom();
                            if ("医生".equals(deleteFrom)) {
                                String template = mContext.getResources().getString(R.string.history_msg_doc_delete_msg);
                                lastChat = template;
                            } else if ("患者".equals(deleteFrom)) {
                                String template = mContext.getResources().getString(R.string.history_msg_patient_delete_msg);
                                lastChat = template;
                            }
                            break;
                        case "penetrateMessage":
                            String otherStr = contentJson.getString("data");
                            PenetrateEntity penetrateEntity = JSONObject.parseObject(otherStr, PenetrateEntity.class);
                            // Both codes default to "", so a missing entity or actionDict falls
                            // through every comparison below and leaves the preview empty.
                            // Example: actionType "1" with updateType "2" gives the second
                            // bracketed literal, while actionType "3" ignores updateType entirely.
                            String actionType = "";
                            String updateType = "";
                            if (penetrateEntity != null) {
                                actionType = penetrateEntity.getActionType();
                                if (null != penetrateEntity.getActionDict()) {
                                    updateType = penetrateEntity.getActionDict().getUpdateType();
                                }
                            }
                            if ("1".equals(actionType)) {
                                if ("1".equals(updateType)) {
                                    lastChat = "[您已赠送患者3次问答]";
                                } else if ("2".equals(updateType)) {
                                    lastChat = "[患者购买了您的咨询]";
                                }
                            } else if ("3".equals(actionType)) {
                                lastChat = "[ 患者已确认手术单]";
                            }
                            break;
                        case "notification":
                            String dataJson = contentJson.getString("data");
                            // The same dataJson is parsed twice. It is read first as BaseTipEntity
                            // only to get actionType, then parsed again into the specific tip
                            // class for types "1" and "3".
                            BaseTipEntity entity = JSONObject.parseObject(dataJson, BaseTipEntity.class);
                            if (null != entity) {
                                String type = entity.getActionType();
                                switch (type) {
                                    case "1":
                                        BuyConsultationTipEntity buyGuideTipEntity =
                                                JSONObject.parseObject(dataJson, BuyConsultationTipEntity.class);
                                        // For a state "-1" consultation with a non-empty
                                        // needHelp, the visit purpose replaces the tip's sub
                                        // content.
                                        if ("-1".equals(consultationState) && !TextUtils.isEmpty(needHelp)) {
                                            lastChat = "就诊目的：" + needHelp;
                                        } else {
                                            lastChat = buyGuideTipEntity.getSubContentDesc();
                                        }
                                        break;
                                    case "2":
                                        lastChat = mContext.getResources().getString(R.string.history_msg_gift);
                                        break;
                                    case "3":
                                        // Refuse type "1" and refuse type "0" pick different
                                        // strings, and "0" reuses the timeout text that bindItem
                                        // also shows for state "3". Any other refuse type leaves
                                        // "".
                                        RefuseTipEntity refuseTipEntity = JSONObject.parseObject(dataJson, RefuseTipEntity.class);
                                        if ("1".equals(refuseTipEntity.getRefuseType())) {
                                            lastChat = mContext.getResources().getString(R.string.history_msg_refuse);
                                        } else if ("0".equals(refuseTipEntity.getRefuseType())) {
                                            lastChat = mContext.getResources().getString(R.string.history_msg_timeout_message);
                                        }
                                        break;
                                    case "4":
                                        lastChat = mContext.getResources().getString(R.string.history_msg_accept);
                                        break;
                                    case "5":
                                        lastChat = mContext.getResources().getString(R.string.history_msg_end);
                                        break;
                                    case "6":
                                        lastChat = mContext.getResources().getString(R.string.history_msg_scan_report);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case "getHistoryTip":
                            // An empty needHelp leaves "", which hides the preview line.
                            if (!TextUtils.isEmpty(needHelp)) {
                                lastChat = "就诊目的：" + needHelp;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        LogUtils.debug("ConsultationListAdapter", "解析lastChat: " + lastChat);
        return lastChat;
    }
}
