/*
 * Bottom share sheet that lets the user pick a channel and hands the choice to a ShareDispatcher
 * built from the caller's share parameters. The constructor inflates the layout, lets ButterKnife
 * wire the clicks and the Sina icon, initialises ShareSDK and checks once whether the Sina Weibo
 * client is usable. Each channel click stores the channel code, closes the dialog, asks the
 * dispatcher to share, then reports the code to the optional DialogListener.
 */
package cn.fendano.dt.comm.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.fendano.dt.R;

import com.daldaro.commlibrary.display.DisplayUtils;

import java.util.HashMap;

public class ShareDialogView extends Dialog {

    private Context context;
    @BindView(R.id.iv_share_sina)
    ImageView ivSina;
    /**
     * Set once in the constructor and never rechecked; it picks the Sina icon in show() and
     * decides whether shareSina() does anything.
     */
    private boolean sinaValid;
    /**
     * Holds a ShareDispatcher constant once a handler runs; the initial 0 matches none of them.
     */
    private int shareChannel = 0;
    private DialogListener listener;
    private ShareDispatcher shareDispatcher;

    public ShareDialogView(Context context, DialogListener listener, HashMap<String, Object> shareParams) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Initialised with the application context before getPlatform below queries the Sina Weibo
        // platform.
        ShareSDK.initSDK(context.getApplicationContext());
        shareDispatcher = new ShareDispatcher(context, shareParams);
        sinaValid = ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid();

    }


    @Override
    public void show() {
        super.show();
        // Chosen after super.show(), so the icon matches the validity flag each time the dialog
        // appears.
        if (!sinaValid) {
            ivSina.setImageResource(R.drawable.ic_icon_sina_invalid);
        } else {
            ivSina.setImageResource(R.drawable.share_sina);
        }

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        WindowManager m = ((Activity) context).getWindowManager();
        Window d = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm); // 获取屏幕宽度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the dialog to the screen width, e.g. 1080 pixels on a 1080-wide display, and
        // the negative y lifts it by the DisplayUtils bottom offset.
        p.width = dm.widthPixels;
        p.y = -DisplayUtils.getBottomOffset(context);
        d.setAttributes(p); // 设置生效
        d.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

    }

    @OnClick(R.id.rl_all)
    public void all() {
        // Treated as a cancel: the dispatcher's switch ignores SHARE_CANCEL, and unlike
        // clickCancel the listener is not told.
        shareChannel = ShareDispatcher.SHARE_CANCEL;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);

    }

    @OnClick(R.id.ll_share_qq)
    public void shareQQ() {
        // Every channel handler keeps this order: store the channel, close the dialog, start the
        // share, then notify the listener with the same code.
        shareChannel = ShareDispatcher.SHARE_QQ;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.ll_share_sina)
    public void shareSina() {
        // Without a usable Sina client the tap is ignored: the dialog stays open and neither
        // dispatcher nor listener is called.
        if (!sinaValid) {
            return;
        }
        shareChannel = ShareDispatcher.SHARE_SINA;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.ll_share_message)
    public void shareMessage() {
        shareChannel = ShareDispatcher.SHARE_MSG;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.ll_share_email)
    public void shareEmail() {
        shareChannel = ShareDispatcher.SHARE_EMAIL;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.ll_wechat)
    public void shareWechat() {
        shareChannel = ShareDispatcher.SHARE_WECHAT;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.ll_friend_circle)
    public void shareFriendCircle() {
        shareChannel = ShareDispatcher.SHARE_WECHAT_MOMENT;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.ll_qqzone)
    public void shareQzone() {
        shareChannel = ShareDispatcher.SHARE_QZONE;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

    @OnClick(R.id.tv_cancle)
    public void clickCancel() {
        // Unlike all(), this cancel path also reports SHARE_CANCEL (19) to the listener.
        shareChannel = ShareDispatcher.SHARE_CANCEL;
        cancel();
        shareDispatcher.dispatchShare(shareChannel);
        if (listener != null) {
            listener.share(shareChannel);
        }
    }

}
