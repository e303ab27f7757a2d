// Stand-in for the IM SDK's message (com.netease.nimlib.sdk.msg.model.IMMessage); one record of the local message store.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class IMMessage implements Serializable {
    private final String uuid;
    private final String sessionId;
    private final String fromAccount;
    private final MsgDirectionEnum direct;
    private final MsgTypeEnum msgType;
    private final String content;
    private final String attachJson;
    private final long time;
    private transient MsgAttachment attachment;

    public IMMessage(String uuid, String sessionId, String fromAccount, MsgDirectionEnum direct, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment, String attachJson, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.direct = direct;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.attachJson = attachment != null ? attachment.toJson(false) : attachJson;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /** The attachment, decoded from its stored JSON on first use (custom ones by the registered parser). */
    public MsgAttachment getAttachment() {
        if (attachment == null && attachJson != null) {
            attachment = msgType == MsgTypeEnum.file ? FileAttachment.fromJson(attachJson) : NIMClient.parseAttachment(attachJson);
        }
        return attachment;
    }

    public String getAttachJson() {
        return attachJson;
    }

    /** Attachments are kept by url or local path, so nothing is ever in transfer. */
    public AttachStatusEnum getAttachStatus() {
        return attachJson == null ? AttachStatusEnum.def : AttachStatusEnum.transferred;
    }
}
