/*
 * Builds a centered reply-choice dialog from consultation_dialog_consult_reply and reports its two
 * action buttons to the caller's click listener. The constructor inflates the layout and wires
 * every button, so show can be called right away. The no-need-reply and reply-later buttons go
 * through clickNoNeedReply and clickReplyLater, which carry @ClickTrack metadata and pass the
 * tapped view on, so the listener can tell the buttons apart by id. Only the close icon cancels
 * the dialog here; after the action buttons, dismissing is left to the listener.
 */
package cn.taldanor.dt.consultation.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.taldanor.dt.consultation.R;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.g.NoDoubleClickListener;


public class ConsultReplyDialog {
    public Context context;
    private Dialog dialog;
    private View.OnClickListener clickListener;
    private View contentView;


    /**
     * The Activity is kept as the context, so the dialog belongs to that Activity's window.
     */
    public ConsultReplyDialog(Activity context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        initView();

    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.consultation_dialog_consult_reply, null);

        contentView.findViewById(R.id.tv_no_need_reply)
                .setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        clickNoNeedReply();
                    }
                });

        contentView.findViewById(R.id.tv_reply_later)
                .setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        clickReplyLater();
                    }
                });

        contentView.findViewById(R.id.iv_reply_dialog_cancel)
                .setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        dialog.cancel();
                    }
                });

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(contentView);

        // Taps outside the dialog do not dismiss it; the close icon or the caller has to.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(){
        // Repeated calls while the dialog is visible do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @ClickTrack(actionId = "171", triggerType = Event.CLICK, desc = "\u65e0\u9700\u56de\u590d(IM\u804a\u5929\u9875\u9762-\u65e0\u9700\u56de\u590d\u6309\u94ae\u70b9\u51fb)")
    public void clickNoNeedReply() {
        // With a null listener the tap goes no further.
        if (clickListener != null) {
            // The button is looked up again from contentView so the listener receives the actual
            // view and can switch on its id.
            clickListener.onClick(contentView.findViewById(R.id.tv_no_need_reply));
        }
    }

    @ClickTrack(actionId = "172", triggerType = Event.CLICK, desc = "\u7a0d\u540e\u56de\u590d(IM\u804a\u5929\u9875\u9762-\u7a0d\u540e\u56de\u590d\u6309\u94ae\u70b9\u51fb)")
    public void clickReplyLater() {
        if (clickListener != null) {
            clickListener.onClick(contentView.findViewById(R.id.tv_reply_later));
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void noNeedReplyClickAdvice(ConsultReplyDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickNoNeedReply();
    }
    static void replyLaterClickAdvice(ConsultReplyDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickReplyLater();
    }
}
