// Stand-in for the IM UI kit's chat screen customization (com.netease.nim.uikit.api.model.session.SessionCustomization).
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** The buttons of the chat's action panel. */
    public ArrayList<BaseAction> actions;
    public boolean withSticker;
}
