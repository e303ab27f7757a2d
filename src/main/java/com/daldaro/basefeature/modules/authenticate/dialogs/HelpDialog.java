/*
 * A help popup that shows a site-dependent support phone number and WeChat id, and lets the user
 * call the number or copy the id. The constructor inflates the layout, fills both texts and builds
 * an AlertDialog around it; show and isShowing pass through to that dialog. The call path first
 * checks CALL_PHONE and, if it is not granted, requests it with request code 10. The host Activity
 * must pass its permission result to onRequestPermissionsResult for the call to happen after a
 * grant.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;

/**
 * 进入后点击帮助出来的弹窗
 */
public class HelpDialog {
    /**
     * Assigned at the end of the constructor. The click handlers run only after show, so they can
     * use it.
     */
    private AlertDialog alertDialog;
    private Activity activity;

    @SuppressWarnings("all")
    public HelpDialog(@NonNull Activity activity) {
        // Stops at once on a null activity, because every string lookup, the permission check and
        // the dial go through it.
        this.activity = (Activity) CommonUtils.requireNonNull(activity, "activity == null");

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_auth_base_help, null);

        TextView tv_tel = view.findViewById(R.id.tv_tel);
        TextView tv_wx = view.findViewById(R.id.tv_wx);
        tv_tel.setText(getTelNumber());
        tv_wx.setText(getWechatNumber());

        View iv_dialog_help_close = view.findViewById(R.id.iv_dialog_help_close);
        View iv_dialog_help_tel = view.findViewById(R.id.iv_dialog_help_tel);
        View iv_dialog_help_copy = view.findViewById(R.id.iv_dialog_help_copy);
        // When the layout lacks one of these action views, that view gets no handler.
        if (iv_dialog_help_close != null) {
            iv_dialog_help_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        }
        if (iv_dialog_help_tel != null) {
            iv_dialog_help_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes whether or not the call then goes ahead.
                    alertDialog.dismiss();
                    onTelViewClick();
                }
            });
        }
        if (iv_dialog_help_copy != null) {
            iv_dialog_help_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    onCopyViewClick();
                }
            });
        }

        // Cancelable, so the back key also dismisses the popup.
        alertDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();
    }

    @ClickTrack(actionId = "2515", desc = "认证-帮助电话呼叫", triggerType = Event.CLICK)
    private void onTelViewClick() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dial(getTelNumber());
        } else {
            // The result comes back to the Activity under request code 10, the same code
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 10);
        }
    }

    private String getTelNumber() {
        // Used both for the displayed text and for dialing, so the number shown is the number
        // called.
        return SiteUtil.isTocSite() ? ViewUtils.getString(activity, R.string.phone_010_59007006) : ViewUtils.getString(activity, R.string.phone_010_59007122);
    }

    private String getWechatNumber() {
        return SiteUtil.isTocSite() ? ViewUtils.getString(activity, R.string.weiyi635) : ViewUtils.getString(activity, R.string.allinmd2014);
    }

    private void dial(String telNumber) {
        // An empty number skips the call. A SecurityException from starting ACTION_CALL is logged
        // and its message shown as a toast.
        if (!TextUtils.isEmpty(telNumber)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber));
                activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                ToastUtils.show(e.getMessage());
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // Dials only when the first result is a grant. A denial, or an empty result array,
            // does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dial(getTelNumber());
            }
        }
    }

    @ClickTrack(actionId = "2516", desc = "认证-帮助微信复制", triggerType = Event.CLICK)
    private void onCopyViewClick() {
        CommonUtils.copyToClipboard(activity, getWechatNumber());
        ToastUtils.show(ViewUtils.getString(activity, R.string.clip_success_wx));
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    public void show() {
        alertDialog.show();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void copyWechatNumberAroundBody(HelpDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        // Ignores the join point and runs the tracked method body, so copying and the toast behave
        // as on a direct click.
        target.onCopyViewClick();
    }
    static void callHotlineAroundBody(HelpDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        // Ignores the join point and runs the tracked call path, including the permission check.
        target.onTelViewClick();
    }
}
