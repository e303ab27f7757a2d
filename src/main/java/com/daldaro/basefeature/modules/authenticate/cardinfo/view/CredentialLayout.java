/*
 * Credential entry block made of an id-number EditText above a vertical list of photo groups. Each
 * group is inflated from item_credentials_group and holds a sample image, a sample caption and a
 * ProgressCredView for the user's own photo. The items list keeps one CredentialItemViews per
 * group in view order, and every indexed setter goes through it after checkIndex().
 * refreshGroups() rebuilds the whole list and discards the images, captions, states and listeners
 * already set, so the group count and spacing must be set before them.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.commlibrary.CollectionUtil;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.LinkedList;

public class CredentialLayout extends AutoFrameLayout {
	
	/**
	 * Kept in the same order as the child views of groupContainer; it is cleared and refilled on
	 * every rebuild.
	 */
	private LinkedList<CredentialItemViews> items;
	
	private LinearLayout groupContainer;
	private EditText     credentialIdInput;
	
	/**
	 * groupVerticalPadding is in design units, which AutoUtils.getPercentHeightSize converts when
	 * the margins are laid out.
	 */
	private int groupCount           = 1;
	private int groupVerticalPadding = 21;
	
	public CredentialLayout(Context context) {
		this(context, null);
	}
	
	public CredentialLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CredentialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.item_credentials_common, this, true);
		// FOCUS_AFTER_DESCENDANTS lets this layout take focus only when none of its children want
		// it.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		groupContainer = (LinearLayout) findViewById(R.id.ll_credentials);
		
		credentialIdInput = (EditText) findViewById(R.id.et_credential_number);
		ViewUtils.setCursorDrawable(SiteResources.getCursorDrawable(), credentialIdInput);
		
		// init items
		refreshGroups();
	}
	
	/**
	 * Example: three groups with padding 21 give a bottom margin to the first two only, which
	 * leaves two gaps and none under the last group.
	 */
	private void refreshGroups() {
		if (items == null) {
			items = new LinkedList<>();
		}
		if (!items.isEmpty()) {
			items.clear();
		}
		groupContainer.removeAllViews();
		
		for (int i = 0; i < groupCount; ++i) {
			// Inflated without a parent, so the root's XML layout params are dropped and replaced
			// by the WRAP_CONTENT params below.
			final LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.item_credentials_group, null);
			addGroupView(itemView);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != groupCount - 1) {
				layoutParams.bottomMargin = AutoUtils.getPercentHeightSize(groupVerticalPadding);
			}
			groupContainer.addView(itemView, layoutParams);
		}
	}
	
	private void addGroupView(View view) {
		final ImageView sampleImage = (ImageView) view.findViewById(R.id.iv_example_photo);
		final TextView sampleMark = (TextView) view.findViewById(R.id.tv_example_mark);
		final ProgressCredView actualPhotoView = (ProgressCredView) view.findViewById(R.id.pcv_cre_actual);
		// The assert runs only when assertions are enabled; the CredentialItemViews constructor
		// then passes each found view through requireNonNull.
		assert items != null;
		items.add(new CredentialItemViews(sampleImage, sampleMark, actualPhotoView));
	}
	
	/**
	 * Rebuilds all groups and drops any images, captions, states and listeners set on the old
	 * ones.
	 */
	public void setCredentialGroupCount(@IntRange(from = 1) int count) {
		groupCount = count;
		refreshGroups();
	}
	
	/**
	 * Adds rather than replaces, so each call registers one more watcher on the same field.
	 */
	public <T> void addCredentialIdWatcher(InputWatcher<T> watcher) {
		credentialIdInput.addTextChangedListener(watcher);
	}
	
	/**
	 * Replaces every existing input filter with a single length filter.
	 */
	public void setCredentialIdMaxLen(@IntRange(from = 1) int maxLength) {
		credentialIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}
	
	public EditText getCredentialIdEditText() {
		return credentialIdInput;
	}
	
	public void setCredentialGroupVerticalPadding(@IntRange(from = 0) int padding) {
		groupVerticalPadding = padding;
		refreshGroups();
	}
	
	/**
	 * Hides or shows the input's parent row and the divider together.
	 */
	public void setCredentialIdInputViewVisibility(int visibility) {
		((ViewGroup) credentialIdInput.getParent()).setVisibility(visibility);
		findViewById(R.id.divider).setVisibility(visibility);
	}
	
	public CharSequence getCredentialNumber() {
		return ViewUtils.getTrimmedText(credentialIdInput);
	}
	
	/**
	 * Null becomes an empty string, which clears the field.
	 */
	public void setCredentialNumber(CharSequence number) {
		final CharSequence finalNumber = number == null ? "" : number;
		credentialIdInput.setText(finalNumber);
	}
	
	/* 样例图片 */
	public void setCreSampleImageAt(@IntRange(from = 0) int index, @DrawableRes int resId) {
		// Every indexed setter does nothing while items is empty; otherwise checkIndex throws
		// IndexOutOfBoundsException for a bad index. Unlike the Drawable overload, this resource
		// overload applies any id without checking it.
		if (!CollectionUtil.isEmpty(items)) {
			checkIndex(index);
			items.get(index).sampleImage.setImageResource(resId);
		}
	}
	
	public void setCreSampleImageAt(@IntRange(from = 0) int index, Drawable drawable) {
		if (CollectionUtil.isEmpty(items) || drawable == null) {
			return;
		}
		checkIndex(index);
		items.get(index).sampleImage.setImageDrawable(drawable);
	}
	
	/* 样例文字 */
	public void setCreSampleMarkAt(@IntRange(from = 0) int index, String text) {
		// Empty text is ignored, so a caption cannot be cleared through this method.
		if (!CollectionUtil.isEmpty(items) && !TextUtils.isEmpty(text)) {
			checkIndex(index);
			items.get(index).sampleMark.setText(text);
		}
	}
	
	/**
	 * {@link ProgressCredView} 事件
	 *
	 * @param index index
	 */
	
	public void setOnUploadPhotoClickListenerAt(
		@IntRange(from = 0) int index, OnClickListener listener
	                                           ) {
		// This setter and the other listener setters skip null listeners, so none of them can
		// remove a listener once it is set.
		if (!CollectionUtil.isEmpty(items) && listener != null) {
			checkIndex(index);
			items.get(index).actualPhotoView.setOnUploadPhotoClickListener(listener);
		}
	}
	
	public void setOnPhotoClickListenerAt(
		@IntRange(from = 0) int index, OnClickListener listener
	                                     ) {
		if (CollectionUtil.isEmpty(items) || listener == null) {
			return;
		}
		checkIndex(index);
		items.get(index).actualPhotoView.setOnPhotoClickListener(listener);
	}
	
	public void setOnSamplePhotoClickListenerAt(
		@IntRange(from = 0) int index, OnClickListener listener
	                                           ) {
		if (CollectionUtil.isEmpty(items) || listener == null) {
			return;
		}
		checkIndex(index);
		items.get(index).sampleImage.setOnClickListener(listener);
	}
	
	public void setOnDeleteClickListenerAt(
		@IntRange(from = 0) int index, ProgressCredView.OnDeleteClickListener listener
	                                      ) {
		if (CollectionUtil.isEmpty(items) || listener == null) {
			return;
		}
		checkIndex(index);
		items.get(index).actualPhotoView.setOnDeleteClickListener(listener);
	}
	
	public void setOnUploadFailureClickListenerAt(
		@IntRange(from = 0) int index, OnClickListener listener
	                                             ) {
		if (!CollectionUtil.isEmpty(items) && listener != null) {
			checkIndex(index);
			items.get(index).actualPhotoView.setOnUploadFailureClickListener(listener);
		}
	}
	
	/**
	 * Takes a local file path, while setCreActualImageAt below takes a URL; both ignore empty
	 * strings.
	 */
	public void setCreActualLocalImageAt(@IntRange(from = 0) int index, String path) {
		if (!CollectionUtil.isEmpty(items) && !TextUtils.isEmpty(path)) {
			checkIndex(index);
			items.get(index).actualPhotoView.setCreLocalImage(path);
		}
	}
	
	public void setCreActualImageAt(@IntRange(from = 0) int index, String url) {
		if (!CollectionUtil.isEmpty(items) && !TextUtils.isEmpty(url)) {
			checkIndex(index);
			items.get(index).actualPhotoView.setCreImage(url);
		}
	}
	
	/**
	 * The state int is passed to ProgressCredView.setState without any check.
	 */
	public void setCreActualStatusAt(@IntRange(from = 0) int index, int state) {
		if (!CollectionUtil.isEmpty(items)) {
			checkIndex(index);
			items.get(index).actualPhotoView.setState(state);
		}
	}
	
	public void setCompressingTextAt(@IntRange(from = 0) int index, CharSequence text) {
		if (!CollectionUtil.isEmpty(items)) {
			checkIndex(index);
			items.get(index).actualPhotoView.setCompressingText(text);
		}
	}
	
	public void resetCreActualAt(@IntRange(from = 0) int index) {
		if (!CollectionUtil.isEmpty(items)) {
			checkIndex(index);
			items.get(index).actualPhotoView.clearImage();
		}
	}
	
	/**
	 * Percent form from 0 to 100, shown as text. The upload variant below takes a fraction from 0
	 * to 1 instead, such as 0.45 for 45.
	 */
	public void setCreActualProgressAt(@IntRange(from = 0) int index, @IntRange(from = 0, to = 100) int progress) {
		if (!CollectionUtil.isEmpty(items)) {
			checkIndex(index);
			items.get(index).actualPhotoView.setProgressText(progress);
		}
	}
	
	public void setCreActualUploadProgressAt(@IntRange(from = 0) int index,
	                                         @FloatRange(from = 0, to = 1) float progress
	                                        ) {
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		checkIndex(index);
		items.get(index).actualPhotoView.setProgress(progress);
	}
	
	public void setDeleteViewVisibilityAt(@IntRange(from = 0) int index, int visibility) {
		if (!CollectionUtil.isEmpty(items)) {
			checkIndex(index);
			items.get(index).actualPhotoView.setDeleteViewVisibility(visibility);
		}
	}
	
	/**
	 * Example: with two groups, index 2 throws with the message "index2is out of bounds, max size
	 * is", followed by a tab and 2.
	 */
	private void checkIndex(@IntRange(from = 0) int index) {
		CommonUtils.requireNonNull(items);
		if (index < 0 || index >= items.size()) {
			throw new IndexOutOfBoundsException(
				"index" + index + "is out of bounds, max size is\t" + items.size()
			);
		}
	}
	
	/**
	 * TextWatcher that carries a fixed value chosen at construction and reports only finished
	 * edits; the first two callbacks do nothing.
	 */
	public abstract static class InputWatcher<T> implements TextWatcher {
		
		private T value;
		
		protected InputWatcher(T value) {
			this.value = value;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void afterTextChanged(Editable s) {
			// Trims the text before reporting, so typing " 123 " reports "123" together with the
			// stored value.
			onValueChanged(s.toString().trim(), value);
		}
		
		public abstract void onValueChanged(@NonNull String numberString, @Nullable T value);
	}
	
	/**
	 * Holds the three views of one group; the constructor rejects missing views through
	 * CommonUtils.requireNonNull.
	 */
	private static class CredentialItemViews {
		
		private final ImageView           sampleImage;
		private final TextView            sampleMark;
		private final ProgressCredView actualPhotoView;
		
		CredentialItemViews(
			ImageView sampleImage, TextView sampleMark,
			ProgressCredView actualPhotoView
		) {
			this.sampleImage = CommonUtils.requireNonNull(sampleImage);
			this.sampleMark = CommonUtils.requireNonNull(sampleMark);
			this.actualPhotoView = CommonUtils.requireNonNull(actualPhotoView);
		}
	}
	
}
