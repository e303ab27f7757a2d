// Stand-in for the IM UI kit's revoke observer (com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver): drops the revoked message from the open chat.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification notification) {
        if (notification != null && notification.getMessage() != null) {
            MessageListPanelHelper.getInstance().notifyRevokeMessage(notification.getMessage());
        }
    }
}
