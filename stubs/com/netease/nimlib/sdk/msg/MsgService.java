// Stand-in for the IM SDK's message service (com.netease.nimlib.sdk.msg.MsgService), backed by com.netease.nimlib.LocalImClient.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalImClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgService {
    /** Chatting with nobody: every new message notifies. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    /** Chatting with everybody: no new message notifies. */
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalImClient.setParser(parser);
    }

    /** False when no account is logged in, and the message is not sent. */
    public boolean sendMessage(IMMessage message, boolean resend) {
        return LocalImClient.send(message);
    }

    public void revokeMessage(IMMessage message) {
        LocalImClient.revoke(message);
    }

    public List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        return LocalImClient.query(sessionId);
    }

    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        LocalImClient.clearHistory(sessionId);
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LocalImClient.setChattingAccount(account);
    }

    public int getUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        return LocalImClient.unreadCount(sessionId);
    }

    public int getTotalUnreadCount() {
        return LocalImClient.totalUnreadCount();
    }

    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        LocalImClient.clearUnread(sessionId);
    }
}
