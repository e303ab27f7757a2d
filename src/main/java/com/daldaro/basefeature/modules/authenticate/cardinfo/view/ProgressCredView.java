/*
 * Shows one credential photo slot that moves between five visual states (waiting for a pick,
 * error, two loading variants and done) by swapping which child layouts are visible. setState is
 * the single place that changes visibility and records creState, and the constructor's call
 * through bindClicks puts a new view into the waiting state (-1). Text, image and delete-button
 * setters go through runIfVisible, so they take effect only while their target view is not GONE.
 * Clicks on the photo, the empty slot, the error area and the delete button are forwarded to
 * listeners that callers may set at any time, since each is read when the click happens.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Locale;

/**
 * {@link ProgressCredView} 表示任意证件上传时，其当前状态是怎样。
 * 比如：
 * <ul>
 *     <li>等待上传</li>
 *     <li>压缩中</li>
 *     <li>上传中</li>
 *     <li>上传成功</li>
 *     <li>上传失败</li>
 * </ul>
 */

public class ProgressCredView extends AutoRelativeLayout {
    /**
     * 用于控制 deleteView 和 retry 的显示或隐藏
     */
    private int creState = -1;

    private ImageView photoView;
    private ImageView deleteView;

    private LinearLayout noneLayout;
    private ImageView noneView;

    private LinearLayout loadingLayout;
    private TextView loadingText;
    private AnimationImageView loadingView;

    private LinearLayout errorLayout;

    private OnDeleteClickListener deleteListener;
    private OnClickListener noneClickListener;
    private OnClickListener failureClickListener;
    private OnClickListener photoClickListener;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface CreState {
    }

    public ProgressCredView(Context context) {
        this(context, null);
    }

    public ProgressCredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so the findViewById calls below search it;
        // every lookup must match an id in that layout or the later setVisibility calls fail on
        // null.
        LayoutInflater.from(context)
                .inflate(R.layout.layout_progress_creential, this, true);

        photoView = (ImageView) findViewById(R.id.iv_credentials_photo);
        deleteView = (ImageView) findViewById(R.id.iv_credentials_delete);

        noneLayout = (LinearLayout) findViewById(R.id.ll_credentials_none);
        noneView = (ImageView) findViewById(R.id.iv_credentials_none);
        // The camera icon depends on the site, see getCameraDrawable.
        noneView.setImageDrawable(getCameraDrawable());

        loadingLayout = (LinearLayout) findViewById(R.id.ll_credentials_loading);
        loadingView = (AnimationImageView) findViewById(R.id.iv_credentials_loading);
        loadingView.setAnimationDrawableRes(R.drawable.progress_drawable_white);
        loadingText = (TextView) findViewById(R.id.tv_credentials_loading_text);

        errorLayout = (LinearLayout) findViewById(R.id.ll_credentials_error);

        // Must run after every view field is assigned, because it ends with setState, which
        // touches all of them.
        bindClicks();
    }

    /**
     * Each handler reads its listener field when clicked, so listeners set after construction
     * still take effect and a null listener makes the click a no-op.
     */
    private void bindClicks() {
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) photoClickListener.onClick(v);
            }
        });

        noneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noneClickListener != null) noneClickListener.onClick(v);
            }
        });

        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state recorded at click time, so a listener can, for example, tell a
                // delete during upload (1) from a delete of a finished photo (2).
                if (deleteListener != null) deleteListener.onDeleteClick(v, creState);
            }
        });

        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failureClickListener != null) failureClickListener.onClick(v);
            }
        });

        // Applies the initial -1 state: only the empty, tap-to-pick layout shows.
        setState(creState);
    }

    /**
     * Each known case sets every layout explicitly so no earlier state leaks through; -2 error, -1
     * waiting, 0 loading without delete, 1 loading with delete, 2 photo with delete. Any other
     * value changes no views but is still stored in creState.
     */
    public void setState(int state) {
        switch (state) {
            case -2: {
                // 显示错误布局与删除按钮
                noneLayout.setVisibility(GONE);
                noneView.setVisibility(GONE);

                deleteView.setVisibility(VISIBLE);

                errorLayout.setVisibility(VISIBLE);

                loadingLayout.setVisibility(GONE);
                break;
            }
            case -1: {
                // 仅显示等待选择图片的布局
                noneLayout.setVisibility(VISIBLE);
                noneView.setVisibility(VISIBLE);

                deleteView.setVisibility(GONE);

                errorLayout.setVisibility(GONE);

                loadingLayout.setVisibility(GONE);
                break;
            }
            case 0: {
                // 显示加载布局，不可删除
                noneLayout.setVisibility(GONE);
                noneView.setVisibility(GONE);

                deleteView.setVisibility(GONE);

                errorLayout.setVisibility(GONE);

                loadingLayout.setVisibility(VISIBLE);
                loadingText.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                // loadingView was just made VISIBLE, so the runIfVisible check inside always
                // passes here and the animation starts.
                startLoading();
                break;
            }
            case 1: {
                // 显示加载布局与删除按钮
                noneLayout.setVisibility(GONE);
                noneView.setVisibility(GONE);

                deleteView.setVisibility(VISIBLE);

                errorLayout.setVisibility(GONE);

                loadingLayout.setVisibility(VISIBLE);
                loadingText.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                startLoading();
                break;
            }
            case 2: {
                // 仅显示图片与删除按钮
                noneLayout.setVisibility(GONE);
                noneView.setVisibility(GONE);

                deleteView.setVisibility(VISIBLE);

                errorLayout.setVisibility(GONE);

                loadingLayout.setVisibility(GONE);
                break;
            }
            default:
                break;
        }
        // Recorded after the switch, so getCreState and the delete callback report the value last
        // passed in, known or not.
        creState = state;
    }

    private void startLoading() {
        runIfVisible(loadingView, new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimationDrawable();
            }
        });
    }

    public void setCompressingText(CharSequence text) {
        setCreLoadingText(text);
    }

    /**
     * Converts a fraction to a whole percent before formatting; for example 0.456 becomes
     * Math.round(45.6) = 46 and the text reads "46 %".
     */
    public void setProgress(@FloatRange(from = 0.0f, to = 1.0f) float progress) {
        setProgressText(Math.round(progress * 100));
    }

    public void setProgressText(@IntRange(from = 0, to = 100) int progress) {
        // A fixed locale keeps the digits and the literal "%" stable whatever the device locale
        // is.
        setCreLoadingText(String.format(Locale.CHINA, "%d %%", progress));
    }

    private void setCreLoadingText(final CharSequence text) {
        // Checks only loadingText's own visibility, not loadingLayout's, so text set while the
        // loading layout is hidden is still applied and shows the next time state 0 or 1 is
        // entered.
        runIfVisible(loadingText, new Runnable() {
            @Override
            public void run() {
                loadingText.setText(text);
            }
        });
    }

    /**
     * Silently drops the action when the view is null or GONE; INVISIBLE still counts as visible
     * here.
     */
    private void runIfVisible(View view, Runnable runnable) {
        if (view != null && view.getVisibility() != GONE) {
            runnable.run();
        }
    }

    public void setCreLocalImage(final String path) {
        // Null or empty paths are ignored, leaving whatever image is already shown.
        if (!TextUtils.isEmpty(path))
            runIfVisible(photoView, new Runnable() {
                @Override
                public void run() {
                    CredentialUtils.loadLocalImage(getContext(), path, photoView);
                }
            });
    }

    public void setCreImage(final String path) {
        if (!TextUtils.isEmpty(path))
            runIfVisible(photoView, new Runnable() {
                @Override
                public void run() {
                    CredentialUtils.loadImage(getContext(), path, photoView);
                }
            });
    }

    public void setCreImgDrawable(@Nullable final Drawable drawable) {
        runIfVisible(photoView, new Runnable() {
            @Override
            public void run() {
                photoView.setImageDrawable(drawable);
            }
        });
    }

    public void clearImage() {
        // Passes null to the drawable setter, which empties the photo while the photo view is not
        // GONE.
        setCreImgDrawable(null);
    }

    /**
     * 在任何情况下不调用此方法判断用户是否可以删除图片，
     * 而是由业务处调用用户想要设置的显示属性。
     */
    public void setDeleteViewVisibility(final int visibility) {
        // The update is skipped while deleteView is GONE, so this can hide a shown button but
        // cannot bring one back from GONE; setState with -2, 1 or 2 does that.
        runIfVisible(deleteView, new Runnable() {
            @Override
            public void run() {
                deleteView.setVisibility(visibility);
            }
        });
    }

    @CreState
    public int getCreState() {
        return creState;
    }

    public void setOnUploadPhotoClickListener(OnClickListener listener) {
        this.noneClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void setOnUploadFailureClickListener(OnClickListener listener) {
        this.failureClickListener = listener;
    }

    public void setOnPhotoClickListener(OnClickListener listener) {
        this.photoClickListener = listener;
    }

    private Drawable getCameraDrawable() {
        // Hands SiteUtil.dispatchBySite a matcher with one method per site and casts whatever it
        // returns to Drawable; the allin and toc branches use the same blue icon.
        return (Drawable) SiteUtil.dispatchBySite(new SiteUtil.Matcher() {
            @Override
            public Object matchYdSite() {
                return yellowDrawable();
            }

            @Override
            public Object matchMedSite() {
                return medDrawable();
            }

            @Override
            public Object matchAllinSite() {
                return allinDrawable();
            }

            @Override
            public Object matchTocSite() {
                return tocDrawable();
            }

            public Drawable allinDrawable() {
                return ViewUtils.getDrawable(getContext(), R.drawable.ic_blue_camera);
            }

            public Drawable medDrawable() {
                return ViewUtils.getDrawable(getContext(), R.drawable.ic_green_camera);
            }

            public Drawable yellowDrawable() {
                return ViewUtils.getDrawable(getContext(), R.drawable.ic_yellow_camera);
            }

            public Drawable tocDrawable() {
                return ViewUtils.getDrawable(getContext(), R.drawable.ic_blue_camera);
            }
        });
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, @CreState int creState);
    }
}
