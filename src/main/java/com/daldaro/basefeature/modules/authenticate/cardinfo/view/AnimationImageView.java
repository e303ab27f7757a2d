/*
 * Image view that holds an AnimationDrawable and starts it on demand. The setters keep an
 * animation that is already shown unless force is passed, and playAnimationDrawable() starts
 * whichever animation is current.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.daldaro.basefeature.common.utils.ViewUtils;

public class AnimationImageView extends AppCompatImageView {
	
	public AnimationImageView(Context context) {
		super(context);
	}
	
	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void setAnimationDrawable(@Nullable AnimationDrawable drawable) {
		setAnimationDrawable(drawable, false);
	}
	
	/**
	 * Without force, a view already showing an AnimationDrawable keeps it, so repeated calls don't
	 * reset a running animation. When no animation is shown, a null drawable clears the image.
	 */
	public void setAnimationDrawable(@Nullable AnimationDrawable drawable, boolean force) {
		if (!(getDrawable() instanceof AnimationDrawable)) {
			setImageDrawable(drawable);
		}else if (force) {
			setImageDrawable(drawable);
		}
	}
	
	public void setAnimationDrawableRes(@DrawableRes int resId) {
		setAnimationDrawableRes(resId, false);
	}
	
	/**
	 * A resource that does not load as an AnimationDrawable is ignored without any error.
	 */
	public void setAnimationDrawableRes(@DrawableRes int resId, boolean force) {
		final Drawable drawable = ViewUtils.getDrawable(getContext(), resId);
		if (drawable instanceof AnimationDrawable) {
			setAnimationDrawable((AnimationDrawable) drawable, force);
		}
	}
	
	@Nullable
	public AnimationDrawable getAnimationDrawable() {
		return getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) getDrawable() : null;
	}
	
	/**
	 * Skips start() when the animation is already running, so calling this again does not restart
	 * the frames.
	 */
	public void playAnimationDrawable() {
		final AnimationDrawable animationDrawable = getAnimationDrawable();
		if (animationDrawable != null && !animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}
	
}
