/*
 * Turns the JSON envelope of a custom message, an object with a "type" string and an optional
 * "data" object, into the matching CustomAttachment subclass, and builds that envelope for
 * outgoing attachments. parse reads the type, constructs the subclass the switch selects and lets
 * it bind the data object. packData is the reverse step that CustomAttachment.toJson calls, so
 * both directions must use the same two keys.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/*****************************************************************
 * description:自定义消息体 解析器
 ******************************************************************/
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Envelope keys shared by parse and packData; changing one breaks reading of messages written
     * with the other.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null for unknown types and for failures before a case is chosen, and null is then
        // what parse returns.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            String type = object.getString(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // A missing "type" key gives null here, and switching on a null String throws
            // NullPointerException, which the catch below absorbs.
            switch (type) {
                case CustomAttachmentType.INVITE:
                    attachment = new InviteAttachment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.VISITED:
                    attachment = new VisitAttachment();
                    attachment.parseData(data);
                    break;

                case CustomAttachmentType.HOSPITAL:
                    attachment = new HospitalAttachment();
                    attachment.parseData(data);
                    break;

                case CustomAttachmentType.PRESCRIBE:
                    attachment = new PrescribeAttachment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.SURGERY:
                    attachment = new SurgeryAttchment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.PENETRATE_MESSAGE:
                    attachment = new PenetrateAttachment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.CUSTOM_TIP:
                    attachment = new CustomTipAttachment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.CUSTOM_MSG_HISTORY:
                    attachment = new MsgHistoryAttachment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.CUSTOM_MSG_DELETE:
                    attachment = new DeleteMsgAttachment();
                    attachment.parseData(data);
                    break;
                case CustomAttachmentType.CUSTOM_MSG_MULTIPLE_IMAGE:
                    attachment = new MultipleImageAttachment();
                    attachment.parseData(data);
                    break;
                // Types without a case, such as GIFT, produce no attachment.
                default:
                    attachment = null;
                    break;
            }

            // fromJson hands data to parseData once more, and only when data is not null.
            if (attachment != null)
                attachment.fromJson(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    /**
     * Example: packData("notification", null) returns {"type":"notification"}, since the data key
     * is written only for a non-null object.
     */
    public static String packData(String type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
