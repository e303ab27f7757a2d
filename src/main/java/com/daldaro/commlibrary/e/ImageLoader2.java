/*
 * Loads images from URLs or Uris through Glide via a lazily created singleton that holds default
 * placeholder and error drawable ids. Each load first checks that the Context is not a destroyed
 * Activity and otherwise drops the request silently; every request caches source and result on
 * disk.
 */
package com.daldaro.commlibrary.e;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * @Description: 图片加载工具类
 *
 */

public final class ImageLoader2 {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ImageLoader2 instance;

    /**
     * Used by the load overloads without an explicit drawable and by loadIntoTarget;
     * setDefaultResources must assign it before those run.
     */
    private int placeholderRes;

    private int defaultErrorImfId;

    /**
     * Read only by loadWithFallback, together with fallbackErrorRes.
     */
    private int fallbackPlaceholderRes;

    private int fallbackErrorRes;

    public void setDefaultResources(int placeholderRes, int errorRes,
                                    int fallbackPlaceholderRes, int fallbackErrorRes) {
        this.placeholderRes = placeholderRes;
        this.defaultErrorImfId = errorRes;
        this.fallbackPlaceholderRes = fallbackPlaceholderRes;
        this.fallbackErrorRes = fallbackErrorRes;
    }

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        // The outer check skips locking once the instance exists; the inner one, under the class
        // lock, keeps two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * False only for null or a destroyed Activity; wrappers are unwrapped through getBaseContext
     * until an Activity or a non-wrapper is reached, so an Application context ends at its base
     * and counts as alive.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof FragmentActivity) {
            return isActivityAlive((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        } else if (context instanceof ContextWrapper) {
            return isContextAlive(((ContextWrapper) context).getBaseContext());
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so older devices always treat the Activity as
        // alive.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || (!activity.isDestroyed());
    }

    public void load(Context context, String url, ImageView imageView) {
        if (isContextAlive(context)) {
            // Placeholder and error drawables are resolved from the context before the request is
            // built.
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, placeholderRes))
                    .error(ContextCompat.getDrawable(context, defaultErrorImfId))
                    .into(imageView);
        }
    }

    /**
     * One drawable serves as both placeholder and error image.
     */
    public void load(Context context, String url, @DrawableRes int defaultImage, ImageView imageView) {
        if (isContextAlive(context)) {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, defaultImage))
                    .error(ContextCompat.getDrawable(context, defaultImage))
                    .into(imageView);
        }
    }

    public void load(Context context, Uri uri, ImageView imageView) {
        if (isContextAlive(context)) {
            Glide.with(context).load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, placeholderRes))
                    .error(ContextCompat.getDrawable(context, defaultErrorImfId))
                    .into(imageView);
        }
    }

    /**
     * Passes the stored ids in loadWithPlaceholder's order, error first, so the result is also
     * circle-cropped.
     */
    public void loadWithFallback(Context context, String url, ImageView imageView) {
        loadWithPlaceholder(context, url, fallbackErrorRes, fallbackPlaceholderRes, imageView);
    }

    /**
     * 加载图片并应用变换
     */
    public void loadTransformed(Context context, String url, @DrawableRes int defaultImage, ImageView imageView) {
        // Like the defaultImage overload of load, but the bitmap is cropped to a circle.
        if (isContextAlive(context)) {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, defaultImage))
                    .error(ContextCompat.getDrawable(context, defaultImage))
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .into(imageView);
        }
    }

    public void loadWithPlaceholder(Context context, String url, @DrawableRes int errorRes,
                                    @DrawableRes int placeholderRes, ImageView imageView) {
        if (isContextAlive(context)) {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, placeholderRes))
                    .error(ContextCompat.getDrawable(context, errorRes))
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .into(imageView);
        }
    }

    /**
     * Adds a cross-fade and delivers the drawable to a custom target instead of an ImageView.
     */
    public void loadIntoTarget(Context context, String url, ImageViewTarget<GlideDrawable> target) {
        if (isContextAlive(context)) {
            Glide.with(context).load(url)
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, placeholderRes))
                    .error(ContextCompat.getDrawable(context, defaultErrorImfId))
                    .into(target);
        }
    }

}
