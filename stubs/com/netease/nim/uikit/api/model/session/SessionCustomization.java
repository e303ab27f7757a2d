// Stand-in for the IM UI kit's chat screen customization (com.netease.nim.uikit.api.model.session.SessionCustomization).
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** The buttons of the chat's action panel. */
    public ArrayList<BaseAction> actions;
    public boolean withSticker;

    /** Asked when the user leaves the chat (back); true when the customization finishes the chat itself. */
    public boolean onBackPressed(Activity activity, String sessionId) {
        return false;
    }
}
