// Stand-in for the IM UI kit's implementation entry (com.netease.nim.uikit.impl.NimUIKitImpl).
package com.netease.nim.uikit.impl;

import android.app.Activity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

public class NimUIKitImpl {
    /** Opens the chat with sessionId; the caller hears back in onActivityResult with requestCode. */
    public static void startP2PSessionForResult(Activity activity, String sessionId, int requestCode) {
        P2PMessageActivity.startForResult(activity, sessionId, requestCode);
    }
}
