// Stand-in for the IM UI kit's revoke tip text (com.netease.nim.uikit.api.wrapper.MessageRevokeTip).
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {
    /** "你撤回了一条消息" for the own account, else "<account>撤回了一条消息". */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String who = revokeAccount != null ? revokeAccount : item.getFromAccount();
        return (who != null && who.equals(NimUIKit.getAccount()) ? "你" : who) + "撤回了一条消息";
    }
}
