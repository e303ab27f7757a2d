/*
 * Shows a choice dialog with hospital, school and cancel rows, tints the two choice labels with
 * the site's alternate text colour, and reports the tapped row as an integer code to one optional
 * listener. The three getters supply style, layout and window animation to BaseDialog.
 * onDialogReady attaches this object as click listener to all three rows. onClick then maps the
 * tapped view's id to 0, 1 or 2 and forwards it to the listener that setOnItemClickListener stored
 * last.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class CompanyAndSchoolListDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 0 - hospital, 1 - school, 2 - cancel
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface ItemType {
    }

    /**
     * Receives 0 for the hospital row, 1 for the school row and 2 for cancel, the same codes
     * listed on ItemType.
     */
    public interface OnItemClickListener {
        void onItemClick(@ItemType int itemType);
    }

    /**
     * Package-private and nullable; while it is null, taps are still decoded but nobody is told.
     */
    OnItemClickListener itemClickListener;

    public CompanyAndSchoolListDialog() {}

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
    protected void onDialogReady(@NonNull Dialog window) {
        View flayoutHospital = window.findViewById(R.id.flayout_company_school_dialog_hospital);
        TextView txtvHospital = (TextView) flayoutHospital.findViewById(R.id.tv_company_school_dialog_hospital);
        // The colour is resolved through the dialog's own context each time the dialog becomes
        // ready; the cancel row keeps the colour from its layout.
        txtvHospital.setTextColor(ViewUtils.getColor(window.getContext(), SiteResources.getTextColorAlt()));
        View flayoutSchool = window.findViewById(R.id.flayout_company_school_dialog_school);
        TextView txtvSchool = (TextView) flayoutSchool.findViewById(R.id.tv_company_school_dialog_school);
        txtvSchool.setTextColor(ViewUtils.getColor(window.getContext(), SiteResources.getTextColorAlt()));
        View flayoutCancel = window.findViewById(R.id.flayout_company_school_dialog_cancel);

        // All three rows share this one listener, which is why onClick has to tell them apart by
        // view id.
        flayoutSchool.setOnClickListener(this);
        flayoutHospital.setOnClickListener(this);
        flayoutCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int itemType;

        int i = v.getId();
        if (i == R.id.flayout_company_school_dialog_hospital) {
            itemType = 0;
        } else if (i == R.id.flayout_company_school_dialog_school) {
            itemType = 1;
        } else if (i == R.id.flayout_company_school_dialog_cancel) {
            itemType = 2;
        } else {
            // Only the three rows above get this listener, so any other id means the layout and
            // this mapping disagree; throwing here avoids passing on a wrong code.
            throw new IllegalStateException();
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemType);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
