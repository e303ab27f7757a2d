/*
 * Shows one full-screen image with zoom and tap handling from PhotoViewAttacher. The image comes
 * either from a drawable resource or from a URL or local path loaded with Glide. The factories
 * store the source and description in arguments, which onCreate reads back. initViews binds views
 * and sets the initial loading-UI visibility. onActivityCreated picks the source and starts the
 * load, after which the Glide target callbacks switch among loading, failed and loaded states. The
 * reload button repeats the same load.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.fragments.BaseFragment;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment{
    /**
     * 网络图片地址或本地图片路径
     */
    private String imageUrl;
    private String loadUrl;
    //网络图片详情
    private PhotoViewAttacher photoViewAttacher;
    private ImageView imageView;
    private TextView loadingText;
    private ImageView errorImageView;
    private TextView descText;
    /**
     * 图片的描述信息
     */
    private String desc = null;
    /**
     * 加載的圖片資源
     */
    private int imageResId;
    private ProgressBar loadingProgress;
    private Button reloadButton;
    /**
     * Kept only in this field, not in the arguments bundle, so a fragment the system recreates
     * from its arguments has a null container.
     */
    private RelativeLayout container;

    /**
     * Stores URL and description under "url" and "desc"; no "imageResId" key is written, so
     * onCreate reads it as -1.
     */
    public static ImageDetailFragment newInstance(String imageUrl, RelativeLayout container,
                                                  String desc) {
        final ImageDetailFragment f = new ImageDetailFragment();
        f.container = container;

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("desc", desc);
        f.setArguments(args);

        return f;
    }

    /**
     * Writes no "url" key, so onCreate leaves imageUrl null and onActivityCreated takes the
     * resource branch.
     */
    public static ImageDetailFragment newInstance(@DrawableRes int imageResId, RelativeLayout container, String desc) {
        final ImageDetailFragment f = new ImageDetailFragment();
        f.container = container;

        final Bundle args = new Bundle();
        args.putString("desc", desc);
        args.putInt("imageResId", imageResId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value falls back to null or -1 when the fragment has no arguments.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        imageResId = getArguments() != null ? getArguments().getInt("imageResId", -1) : -1;
        desc = getArguments() != null ? getArguments().getString("desc") : null;
        LogUtils.info("ImageDetailFragment", "url==" + imageUrl + "     mDesc==" + desc);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.image_online_deftail_fragment_basefeature;
    }
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        imageView = (ImageView) view.findViewById(R.id.image);
        loadingText = (TextView) view.findViewById(R.id.tv_error_layout);
        errorImageView = (ImageView) view.findViewById(R.id.iv_error_def);

        reloadButton = (Button) view.findViewById(R.id.btn_reload);

        descText = (TextView) view.findViewById(R.id.tv_img_detail_desc);
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher
                .setOnPhotoTapListener(new OnPhotoTapListener() {  //监听页面点击事件
                    @Override
                    @SuppressWarnings("deprecation")
                    //返回页面
                    public void onPhotoTap(ImageView view, float x, float y) {
                        // Every tap finishes the host activity first; the branch below then
                        // finishes again when container is null, or otherwise toggles the
                        // container between VISIBLE and GONE.
                        getActivity().finish();
                        if (container == null) {
                            getActivity().finish();
                        } else if (container.getVisibility() == View.VISIBLE) {
                            container.setVisibility(View.GONE);
                        } else {
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                });

        loadingProgress = (ProgressBar) view.findViewById(R.id.loading);

        // A resource image is set synchronously and needs no loading UI; URL images show the
        // loading indicators until Glide callbacks change them.
        if (imageResId != -1) {
            loadingText.setVisibility(View.GONE);
            errorImageView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (imageUrl != null) {
            if (imageUrl.contains("http")) {
                loadUrl = imageUrl;
            } else {
                loadUrl = "file://" + imageUrl;
            }
            loadImage();
            bindReloadClick();
        } else {
            if (imageResId != -1) {
                imageView.setImageResource(imageResId);
            }
        }
    }

    /**
     * Only bound on the URL path; each click reruns loadImage with the same loadUrl.
     */
    private void bindReloadClick() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();
            }
        });

    }

    private void loadImage() {
        // DiskCacheStrategy.ALL lets Glide cache both the source data and the transformed result,
        // so a reload or revisit can skip the network.
        Glide.with(this)
                .load(loadUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {

                    /**
                     * 图片由onResourceReady直接设置，这里不做处理。
                     */
                    @Override
                    protected void setResource(GlideDrawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource,
                                  GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);

                        // Clears all loading and error UI; the description is shown only when
                        // StringUtils accepts it as valid, otherwise it is hidden.
                        loadingProgress.setVisibility(View.GONE);
                        errorImageView.setVisibility(View.GONE);
                        loadingText.setVisibility(View.GONE);
                        reloadButton.setVisibility(View.GONE);

                        if (StringUtils.isValidString(desc)) {
                            descText.setVisibility(View.VISIBLE);
                            descText.setText(desc);
                        } else {
                            descText.setVisibility(View.GONE);
                        }
                        imageView.setImageDrawable(resource);
                        // Without this call the zoom matrix would still match the previous
                        // drawable's bounds.
                        photoViewAttacher.update();
                    }

                    @Override
                    public Drawable getCurrentDrawable() {
                        return super.getCurrentDrawable();
                    }

                    @Override
                    public void setDrawable(Drawable drawable) {
                        super.setDrawable(drawable);
                    }

                    /**
                     * 在負載開始時指示的回調。
                     */
                    @Override
                    public void onLoadStarted(Drawable placeholderDrawable) {
                        super.onLoadStarted(placeholderDrawable);
                        // Resets the UI to the loading state, which also covers a reload after a
                        // failure.
                        reloadButton.setVisibility(View.GONE);
                        errorImageView.setVisibility(View.GONE);
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingText.setVisibility(View.VISIBLE);
                        // getResources needs an attached fragment, so the text is only updated
                        // while the fragment is added.
                        if (isAdded()) {
                            loadingText.setText(getResources().getString(R.string
                                    .image_onine_lodding));
                        }
                    }

                    /**
                     * 指示加载失败时失败时发生错误的回调。
                     */
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // loadingText stays visible and switches to the failure message, while the
                        // error image and reload button appear.
                        loadingProgress.setVisibility(View.GONE);
                        // 加载失败显示错误图片
                        errorImageView.setVisibility(View.VISIBLE);
                        reloadButton.setVisibility(View.VISIBLE);
                        if (isAdded()) {
                            loadingText.setText(getResources().getString(R.string
                                    .image_onine_lodding_failed));
                        }

                    }


                    /**
                     * 表示已调用或加载或负载被取消，因此释放资源，例如位图等有关的任何可绘制的或其他资源。
                     */
                    @Override
                    public void onLoadCleared(Drawable placeholderDrawable) {
                        // Only delegates; the loaded drawable is not cleared from imageView here.
                        super.onLoadCleared(placeholderDrawable);
                    }
                });

    }




}
