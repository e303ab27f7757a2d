// Stand-in for the IM SDK's message factory (com.netease.nimlib.sdk.msg.MessageBuilder).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalImClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return create(sessionId, attachment instanceof FileAttachment ? MsgTypeEnum.file : MsgTypeEnum.custom, content, attachment);
    }

    private static IMMessage create(String sessionId, MsgTypeEnum type, String content, MsgAttachment attachment) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, LocalImClient.getAccount(), MsgDirectionEnum.Out,
                type, content, attachment, null, System.currentTimeMillis());
    }
}
