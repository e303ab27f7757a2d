package com.daldaro.imagebigshow.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.daldaro.imagebigshow.browser.ImageBrowser;
import com.daldaro.imagebigshow.imagelistener.OnDeleteListener;
import com.daldaro.imagebigshow.imagelistener.OnDismissListener;
import com.daldaro.imagebigshow.imagelistener.OnImageDescribeListener;
import com.daldaro.imagebigshow.interfacecallback.AddImageMore;
import com.daldaro.imagebigshow.interfacecallback.ImageLoader;
import com.daldaro.widget.photoview.HackyViewPager;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * A full-screen dialog that pages through images (zoomable PhotoViews) under an overlay view.
 * The ImageLoader puts each page's picture (the media's web address, else its path) into its
 * PhotoView. A tap on a photo goes to the describe listener, or closes the viewer when there is
 * none. Reaching the last page asks the AddImageMore listener, if any, for more images.
 */
public class ImageViewer {

    static final int MORE_IMAGES_REQUEST = 9;

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    private final Builder<?> builder;
    private final List<? extends ImageMedia> images;
    private final Dialog dialog;
    private final ViewPager pager;
    private final ImageAdapter adapter = new ImageAdapter();
    private boolean requestingMore;

    private ImageViewer(Builder<?> builder) {
        this.builder = builder;
        this.images = builder.images;
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(builder.context);
        pager = new HackyViewPager(builder.context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onImageShown(position);
            }
        });
        root.addView(pager);
        if (builder.overlayView != null) {
            root.addView(builder.overlayView);
        }
        dialog.setContentView(root);
        if (!images.isEmpty()) {
            pager.setCurrentItem(Math.max(0, Math.min(builder.startPosition, images.size() - 1)), false);
            if (pager.getCurrentItem() == 0) {
                onImageShown(0);
            }
        }
    }

    private void onImageShown(int position) {
        ImageBrowser.currentPosition = position;
        ImageBrowser.refreshOverlay();
        if (builder.imageChangeListener != null) {
            builder.imageChangeListener.onImageChange(position);
        }
        if (position == images.size() - 1 && builder.addImageMore != null && !requestingMore) {
            requestingMore = true;
            builder.addImageMore.addImage(MORE_IMAGES_REQUEST, new AddImageMore.ImageLoadCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void load(List<ImageMedia> imageList) {
                    ((List<ImageMedia>) images).addAll(imageList);
                    adapter.notifyDataSetChanged();
                    requestingMore = false;
                }
            });
        }
    }

    public ImageViewer show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /**
     * Takes the image at position out of the list and the pages; the viewer closes when none is
     * left.
     */
    public void deleteImage(int position, String mediaId) {
        if (position < 0 || position >= images.size()) {
            return;
        }
        images.remove(position);
        adapter.notifyDataSetChanged();
        if (builder.deleteListener != null) {
            builder.deleteListener.onDelete(position, mediaId);
        }
        if (images.isEmpty()) {
            dismiss();
            return;
        }
        int current = Math.min(position, images.size() - 1);
        pager.setCurrentItem(current, false);
        ImageBrowser.currentPosition = current;
        ImageBrowser.updateCounter(current);
        if (builder.imageChangeListener != null) {
            builder.imageChangeListener.onImageChange(current);
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    if (builder.describeListener != null) {
                        builder.describeListener.onShowDescribe(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                dismiss();
                            }
                        });
                    } else {
                        dismiss();
                    }
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (builder.imageLoader != null) {
                ImageMedia media = images.get(position);
                String url = media.getImageUrl();
                builder.imageLoader.display(photoView, url == null || url.isEmpty() ? media.getPath() : url, position);
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static class Builder<T extends ImageMedia> {
        private final Context context;
        private final List<T> images;
        private ImageLoader imageLoader;
        private int startPosition;
        private View overlayView;
        private OnDeleteListener deleteListener;
        private AddImageMore addImageMore;
        private OnImageDescribeListener describeListener;
        private OnImageChangeListener imageChangeListener;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder<T> setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder<T> setOverlayView(View overlayView) {
            this.overlayView = overlayView;
            return this;
        }

        public Builder<T> setOnDeleteListener(OnDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public Builder<T> setAddImageMore(AddImageMore addImageMore) {
            this.addImageMore = addImageMore;
            return this;
        }

        public Builder<T> setOnImageDescribeListener(OnImageDescribeListener describeListener) {
            this.describeListener = describeListener;
            return this;
        }

        public Builder<T> setOnImageChangeListener(OnImageChangeListener imageChangeListener) {
            this.imageChangeListener = imageChangeListener;
            return this;
        }

        public ImageViewer build() {
            return new ImageViewer(this);
        }

        public ImageViewer show() {
            return build().show();
        }
    }
}
