/*
 * Turns a dialog channel constant into a ShareOperateManager call, first tagging the shared
 * parameter map with the server's channel code, and saves a share record through ShareModel. SMS
 * and email save the record right after launching; the other channels save it only when
 * ShareOperateManager reports success through shareSuccess.
 */
package cn.fendano.dt.comm.share;

import android.content.Context;

import cn.sharesdk.ShareOperateManager;
import cn.sharesdk.framework.Platform;
import cn.fendano.dt.modules.main.share.ShareModel;

import java.util.HashMap;

public class ShareDispatcher implements ShareOperateManager.ShareSuccessListener {

    /**
     * Dialog-side channel ids; dispatchShare maps each to a different string code, e.g. SHARE_QQ
     * 12 becomes "2" and SHARE_QZONE 13 becomes "1".
     */
    public static final int SHARE_CANCEL = 19;
    public static final int SHARE_QQ = 12;
    public static final int SHARE_QZONE = 13;
    public static final int SHARE_WECHAT = 11;
    public static final int SHARE_SINA = 18;
    public static final int SHARE_MSG = 17;
    public static final int SHARE_EMAIL = 16;
    public static final int SHARE_WECHAT_MOMENT = 15;

    private HashMap<String, Object> shareParams;
    private ShareOperateManager shareManager;

    public ShareDispatcher(Context context, HashMap<String, Object> shareParams) {
        // A null map becomes an empty one, and dispatchShare skips empty maps, so null parameters
        // make every channel a no-op.
        if (shareParams == null) {
            shareParams = new HashMap<>();
        }
        this.shareParams = shareParams;
        shareManager = new ShareOperateManager(context, shareParams, " ");
        shareManager.setShareSuccessListener(this);
    }


    public void dispatchShare(int shareChannel) {
        if (shareChannel != 1) {
            // The non-null map passed in is changed in place: each dispatch overwrites its
            // "shareChannel" key.
            if (shareParams != null && shareParams.size() != 0) {
                switch (shareChannel) {
                    case ShareDispatcher.SHARE_QQ:
                        shareParams.put("shareChannel", "2");
                        shareManager.shareQQ();
                        break;
                    case ShareDispatcher.SHARE_QZONE:
                        shareParams.put("shareChannel", "1");
                        shareManager.shareQQZone();
                        break;
                    case ShareDispatcher.SHARE_WECHAT:
                        shareParams.put("shareChannel", "4");
                        shareManager.shareWeixin();
                        break;
                    case ShareDispatcher.SHARE_SINA:
                        shareParams.put("shareChannel", "3");
                        shareManager.shareSinaWeibo();
                        break;
                    case ShareDispatcher.SHARE_MSG:
                        shareParams.put("shareChannel", "6");
                        shareManager.shareSMS();
                        ShareModel.saveShareRecord(shareParams);
                        break;
                    case ShareDispatcher.SHARE_EMAIL:
                        shareParams.put("shareChannel", "7");
                        shareManager.shareEmail();
                        ShareModel.saveShareRecord(shareParams);
                        break;
                    case ShareDispatcher.SHARE_WECHAT_MOMENT:
                        shareParams.put("shareChannel", "5");
                        shareManager.shareWxCircle();
                        break;
                    // SHARE_CANCEL (19) and unknown ids land here and do nothing.
                    default:
                        break;
                }
            }
        }
    }




    @Override
    public void shareSuccess(Platform plat, int action, HashMap<String, Object> stringObjectHashMap) {
        // Saves the current map, whose "shareChannel" holds the code from the latest dispatch.
        ShareModel.saveShareRecord(shareParams);
    }
}
