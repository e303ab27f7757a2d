/*
 * Base for custom message attachments: subclasses supply parseData and packData. toJson wraps
 * packData's object with the constructor's type through CustomAttachParser.packData, the envelope
 * that CustomAttachParser.parse reads back.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected String type;
    public final String TAG = getClass().getSimpleName();

    CustomAttachment(String type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public void fromJson(JSONObject data) {
        if (data != null)
            parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public String getType() {
        return type;
    }
}
