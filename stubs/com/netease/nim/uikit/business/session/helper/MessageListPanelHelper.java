// Stand-in for the IM UI kit's open-chat notifier (com.netease.nim.uikit.business.session.helper.MessageListPanelHelper).
package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelHelper {
    public interface LocalMessageObserver {
        void onClearMessages(String sessionId);

        void onRevokeMessage(IMMessage message);
    }

    private static final MessageListPanelHelper instance = new MessageListPanelHelper();
    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notifyClearMessages(String sessionId) {
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onClearMessages(sessionId);
        }
    }

    public void notifyRevokeMessage(IMMessage message) {
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onRevokeMessage(message);
        }
    }
}
