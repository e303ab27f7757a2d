// Stand-in for the IM UI kit's chat screen operations (com.netease.nim.uikit.business.session.module.ModuleProxy), with the app's consultation update.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage message);

    /** Updates the consultation of this chat on the server (type, number of replies). */
    void updateConsulation(String type, String frequency);

    /** Puts text into the chat's input box at its cursor. */
    void insertText(String text);
}
