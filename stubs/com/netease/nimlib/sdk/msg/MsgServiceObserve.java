// Stand-in for the IM SDK's message observers (com.netease.nimlib.sdk.msg.MsgServiceObserve), backed by com.netease.nimlib.LocalImClient.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalImClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalImClient.observeReceive(observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        LocalImClient.observeRevoke(observer, register);
    }
}
