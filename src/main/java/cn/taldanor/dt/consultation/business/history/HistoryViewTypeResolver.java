/*
 * Maps each history message to a numeric row type and each row type to a layout.
 * HistoryMessageAdapter uses both to pick and bind its rows. Standard messages map straight from
 * msgType, while CUSTOM messages decode their JSON body and branch on its "type" field. For
 * medical reports the choice also depends on the consultation type.
 */
package cn.taldanor.dt.consultation.business.history;

import cn.taldanor.dt.basiclib.utils.GsonUtils;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.CustomMessageCheckSuggestEntity;
import cn.taldanor.dt.consultation.business.entity.CustomMessageSuggestBodyEntity;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;

import com.daldaro.commonadapter.IMulItemViewType;
import com.google.gson.reflect.TypeToken;

public class HistoryViewTypeResolver implements IMulItemViewType<MessageHistoryEntity.DataListBean> {
    @Override
    public int getItemViewType(int position, MessageHistoryEntity.DataListBean dataListBean) {
        return resolveViewType(position, dataListBean);
    }

    /**
     * Unknown msgType values keep -1, which the adapter's switch binds to nothing and getLayoutId
     * maps to the text layout.
     */
    public int resolveViewType(int position, MessageHistoryEntity.DataListBean dataListBean) {
        int typeResult = -1;

        MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfoBean = dataListBean.getCaseChatInfo();

        String msgType = caseChatInfoBean.getMsgType();
        switch (msgType) {
            case "TEXT":
                typeResult = 1;
                break;
            case "PICTURE":
                typeResult = 2;
                break;
            case "VIDEO":
                typeResult = 3;
                break;
            case "AUDIO":
                typeResult = 4;
                break;
            case "FILE":
                typeResult = 6;
                break;
            case "CUSTOM":
                //自定义文本消息
                typeResult = resolveCustomViewType(caseChatInfoBean);
                break;
        }
        return typeResult;
    }

    /**
     * 解析自定义文本类型
     *
     * @param caseChatInfoBean 案例对象
     * @return 自定义类型
     */
    private int resolveCustomViewType(MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfoBean) {
        // Returns -1 when the body does not decode, so such messages fall into the same unbound
        // case as unknown message types.
        int typeResult = -1;
        String type = "";
        String customMessageType = caseChatInfoBean.getMessageType();
        String content = caseChatInfoBean.getBody();
        String consultationType = caseChatInfoBean.getConsultationType();

        //36（预览建议单）、35（检查建议单）的消息体需单独解析
        if ("36".equals(customMessageType)) {
            CustomMessageSuggestBodyEntity object = GsonUtils.fromJson(content, new TypeToken<CustomMessageSuggestBodyEntity>() {
            });
            if (object == null) {
                return -1;
            }
            type = object.getType();
        } else if ("35".equals(customMessageType)) {
            CustomMessageCheckSuggestEntity object = GsonUtils.fromJson(content, new TypeToken<CustomMessageCheckSuggestEntity>() {
            });
            if (object == null) {
                return -1;
            }
            type = object.getType();
        } else {
            MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean object = GsonUtils.fromJson(content, new TypeToken<MessageHistoryEntity.DataListBean.CaseChatInfoBean.BodyBean>() {
            });
            if (object == null) {
                return -1;
            }
            type = object.getType();
        }
        // A missing type becomes empty, which the switch sends to the default branch and shows as
        // a plain text row.
        if (type == null) {
            type = "";
        }
        switch (type) {
            case "previewSuggestion":
                //预览建议单
                typeResult = 51;
                break;
            case "checkSuggestion":
                //检查建议单
                typeResult = 52;
                break;
            case "videoTriage":
                //分诊视频
                typeResult = 54;
                break;
            case "triagePatientTips":
                typeResult = 53;
                break;
            case "outpatientInvite":
                //门诊邀约，按文本消息处理
                typeResult = 1;
                break;
            case "multipleImage":
                //多图
                typeResult = 57;
                break;
            case "medicalReport":
                // Medical reports depend on the consultation type: "0" gives the visit summary row
                // (56), "1" a text row tagged as an image-text report, and any other value a tip
                // row (53).
                if ("0".equals(consultationType)) {
                    typeResult = 56;
                } else if ("1".equals(consultationType)) {
                    typeResult = 1;
                } else {
                    typeResult = 53;
                }
                break;
            case "notification":
                typeResult = 53;
                break;
            default:
                typeResult = 1;
                break;
        }
        return typeResult;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    /**
     * Several types share the text layout (1, 51, 52, 54), which is why the adapter resets the
     * suggestion label on every bind. Any type not listed, including -1, also gets the text
     * layout.
     */
    @Override
    public int getLayoutId(int itemType) {
        int res = R.layout.consultation_item_message_history_text;
        switch (itemType) {
            case 1:
                res = R.layout.consultation_item_message_history_text;
                break;
            case 2:
                res = R.layout.consultation_item_message_history_image;
                break;
            case 4:
                res = R.layout.consultation_item_message_history_audio;
                break;
            case 3:
                res = R.layout.consultation_item_message_history_video;
                break;
            case 6:
                res = R.layout.consultation_item_message_history_file;
                break;
            case 53:
                res = R.layout.consultation_item_message_history_tip;
                break;
            case 51:
                res = R.layout.consultation_item_message_history_text;
                break;
            case 52:
                res = R.layout.consultation_item_message_history_text;
                break;
            case 54:
                res = R.layout.consultation_item_message_history_text;
                break;
            case 56:
                res = R.layout.consultation_item_message_history_visit;
                break;
            case 57:
                res = R.layout.consultation_item_message_history_multiple_image;
                break;
        }
        return res;
    }

}
