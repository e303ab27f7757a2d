/*
 * Shows a dialog with a bottom animation that reuses the company/school list layout. It relabels
 * the first two rows with the camera and album strings and reports which row was tapped.
 * onDialogReady() wires all three rows to onClick(), which maps them to positions 0, 1 and 2 and
 * passes that position to the listener set through setOnItemClickListener().
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.BaseDialog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PhotoPickOptionDialog extends BaseDialog implements View.OnClickListener {
	
	/**
	 * May be null, in which case clicks are mapped but not reported.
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
	
	/**
	 * Assumes the first child of each row FrameLayout is a TextView; any other child type fails
	 * the cast.
	 */
	@Override
	protected void onDialogReady(@NonNull Dialog dialog) {
		// 初始化各个控件的状态
		FrameLayout layout1 = (FrameLayout) dialog.findViewById(R.id.flayout_company_school_dialog_hospital);
		((TextView)layout1.getChildAt(0)).setText(ViewUtils.getString(dialog.getContext(), R.string.common_select_photo_bycamera));
		FrameLayout layout2 = (FrameLayout) dialog.findViewById(R.id.flayout_company_school_dialog_school);
		((TextView)layout2.getChildAt(0)).setText(ViewUtils.getString(dialog.getContext(), R.string.common_confirm_byalbum));
		View view = dialog.findViewById(R.id.flayout_company_school_dialog_cancel);
		
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		view.setOnClickListener(this);
	}
	
	/**
	 * The camera row gives 0, the album row 1 and cancel 2. This method does not dismiss the
	 * dialog itself.
	 */
	@Override
	public void onClick(View v) {
		final int itemId = v.getId();
		final int itemPosition;
		if (itemId == R.id.flayout_company_school_dialog_hospital) {
			itemPosition = 0;
		} else if (itemId == R.id.flayout_company_school_dialog_school) {
			itemPosition = 1;
		} else if (itemId == R.id.flayout_company_school_dialog_cancel) {
			itemPosition = 2;
		} else {
			// Only the three rows above get this listener, so reaching this branch means the
			// wiring has changed.
			throw new IllegalStateException();
		}
		if (listener != null) {
			listener.onItemClick(itemPosition);
		}
	}
	
	/**
	 * Source-retained marker for the position parameter. It declares no allowed values, so the
	 * compiler checks nothing with it.
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PARAMETER)
	public @interface ItemType { }
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnItemClickListener {
		
		void onItemClick(@ItemType int itemType);
	}
}
