/*
 * Shows a bottom-anchored list of three rows, relabelled at runtime as password retrieval, quick
 * mobile login and cancel, and reports each tap as an integer code to an optional listener. The
 * three getters supply the style, layout and window animation resources for the base dialog.
 * onDialogReady receives the built dialog, finds the rows, sets their text and registers this
 * object as their click handler. onClick maps the tapped row's view id to 0, 1 or 2 and forwards
 * that code.
 */
package com.daldaro.basefeature.modules.loginregister.login.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class LoginOptionListDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Marks parameters that carry the 0–2 row codes; with source retention it is gone at runtime
     * and does not restrict values itself.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface ItemType {
    }

    public interface OnItemClickListener {
        void onItemClick(@ItemType int type);
    }

    /**
     * Package-private and never assigned in this class, so a caller in the same package must set
     * it; while it is null, taps are mapped but go nowhere.
     */
    OnItemClickListener listener;

    @Override
    protected int getStyle() {
        return R.style.Dialog_base_feature;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_company_school_list;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.AnimBottom;
    }

    @Override
    protected void onDialogReady(@NonNull final Dialog dialog) {
        // 1.找回密码
        View item_hospital = dialog.findViewById(R.id.flayout_company_school_dialog_hospital);
        // The rows come from the shared company/school layout, so their text is replaced here; the
        // hospital row becomes password retrieval and reports 0 in onClick.
        TextView tv_hospital = item_hospital.findViewById(R.id.tv_company_school_dialog_hospital);
        tv_hospital.setText(ViewUtils.getString(dialog.getContext(), R.string.retrieve_password));

        // 2.手机快捷登录
        View item_school = dialog.findViewById(R.id.flayout_company_school_dialog_school);
        // The school row becomes quick mobile login and reports 1 in onClick.
        TextView tv_school = item_school.findViewById(R.id.tv_company_school_dialog_school);
        tv_school.setText(ViewUtils.getString(dialog.getContext(), R.string.phone_quick_login));

        // 3.取消
        View item_cancel = dialog.findViewById(R.id.flayout_company_school_dialog_cancel);

        // All three rows share one handler, and onClick tells them apart only by view id.
        item_school.setOnClickListener(this);
        item_hospital.setOnClickListener(this);
        item_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int type;
        int i = v.getId();
        if (i == R.id.flayout_company_school_dialog_hospital) {
            type = 0;

        } else if (i == R.id.flayout_company_school_dialog_school) {
            type = 1;

        } else if (i == R.id.flayout_company_school_dialog_cancel) {
            type = 2;

        } else {
            // Only the three rows above are registered with this handler, so any other id means
            // the handler was attached to some other view.
            throw new IllegalStateException();
        }

        if (listener != null) {
            listener.onItemClick(type);
        }
    }


}
