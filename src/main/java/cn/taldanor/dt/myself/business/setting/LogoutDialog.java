/*
 * Builds a confirm/cancel dialog from a layout, fills its title and two button labels, and hands
 * their clicks to one caller-supplied listener. The constructor builds the content at once. Each
 * call to show then pins the window to the bottom of the screen at full screen width, shifts it by
 * the status bar height and sets its pop-up animation.
 */
package cn.taldanor.dt.myself.business.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.commlibrary.display.DisplayUtils;

import cn.taldanor.dt.myself.R;

public class LogoutDialog extends Dialog {


    private Context context;
    /**
     * The context must be an Activity, because show casts it to reach the window manager.
     */
    public LogoutDialog(Context context, int themeResId,String title,String btnConfirm,String btnCancel,View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.context = context;
        setUpContent(title,btnConfirm,btnCancel,onClickListener);
    }

    public void setUpContent(String title, String btnConfirm, String btnCancel, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.myself_popupwindow_logout, null);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_logout = (TextView) view.findViewById(R.id.btn_logout);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        RelativeLayout rl_all=(RelativeLayout)view.findViewById(R.id.rl_all);
        titleView.setText(title);
        btn_logout.setText(btnConfirm);
        btn_cancel.setText(btnCancel);

        setCanceledOnTouchOutside(true);
        // With a null listener, no view in the dialog reacts to clicks. Only a touch outside the
        // window then cancels it.
        if(null!=onClickListener){
            titleView.setOnClickListener(onClickListener);
            btn_cancel.setOnClickListener(onClickListener);
            btn_logout.setOnClickListener(onClickListener);
            // A tap on the rl_all area only dismisses the dialog. Clicks on the title and both
            // buttons go to the caller's listener instead.
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setContentView(view);
    }
    @Override
    public void show() {
        super.show();
        //设置窗口的大小
        Window dialogWindow = this.getWindow();
        // A context that is not an Activity throws a ClassCastException here.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.getWidth()); // 宽度设置为屏幕
        //去除状态栏占用的高度
        lp.y = -DisplayUtils.getStatusBarHeight(context);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);  //设置窗口弹出动画
    }
}
