/*
 * Shows a full-screen, swipeable viewer over a list of ImageMedia items and lets the user close,
 * delete or save the current image. Builder collects the options, and build() constructs the
 * browser, whose constructor wires up an overlay and an ImageViewer and displays it at once.
 * ImageViewer calls loadImage for each page. loadImage takes the image from a resource id or
 * through Glide and drives the shared overlay's loading and error views. The viewer, item list,
 * overlay and currentPosition are static, so they are shared by every instance, and the static
 * refreshOverlay and updateCounter act on whatever was stored last.
 */
package com.daldaro.imagebigshow.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.daldaro.imagebigshow.imagelistener.OnDeleteListener;
import com.daldaro.imagebigshow.imagelistener.OnDismissListener;
import com.daldaro.imagebigshow.imagelistener.OnImageDescribeListener;
import com.daldaro.imagebigshow.imageviewer.ImageViewer;
import com.daldaro.imagebigshow.interfacecallback.AddImageMore;
import com.daldaro.imagebigshow.interfacecallback.ImageLoader;
import com.daldaro.imagebigshow.overlay.DefaultOverlayView;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageBrowser {

    /**
     * 保存根目录
     */
    private static String downloadDir = File.separator + "download" + File.separator;

    /**
     * Holds the viewer created by the latest initViewer, so the overlay's cancel and delete
     * callbacks reach it.
     */
    private static ImageViewer imageViewer;
    /**
     * Index into mediaList of the page that refreshOverlay describes. cancel resets it to 0, and
     * loadImage refreshes the overlay only for the page at this index.
     */
    public static int currentPosition;
    /**
     * Assigned from the builder's list in initViewer. refreshOverlay and updateCounter read titles
     * and descriptions from it.
     */
    private static List<ImageMedia> mediaList;
    public static boolean saveEnabled = false;

    /**
     * Per instance and starts true. Each describe callback flips it and hides or shows the toolbar
     * and the description together.
     */
    boolean describeShown = true;
    /**
     * Set by loadImage rather than initViewer, so it stays null until a page is first displayed.
     * The static refresh methods write through it.
     */
    @SuppressLint("StaticFieldLeak")
    private static DefaultOverlayView overlayView;

    /**
     * Constructing the browser immediately builds and shows the viewer; there is no separate show
     * step.
     */
    ImageBrowser(final Builder builder) {
        initViewer(builder);
    }

    /**
     * 保存图片到指定的文件夹下
     */
    private void saveImage(final Context context, final String rootDir, final String childDir,
                           final boolean useTimeSuffix, final String url, final boolean showToast) {

        // Fetches the image as encoded bytes through Glide and, once they are ready, writes them
        // to rootDir + downloadDir + childDir. Any exception while naming, creating or writing the
        // file is caught and reported with a failure toast. Only the gallery insert has its own
        // catch.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {

                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            //初始化文件名中的文件类型信息
                            String type;
                            // The name depends on two choices. With useTimeSuffix false, the url
                            // a/b/pic.png keeps its last segment, slash included, as /pic.png, and
                            // a/b/photo becomes /photo.jpg. With useTimeSuffix true, the name is a
                            // random double from 1 up to 11, then the formatted current time, then
                            // the url's extension or .jpg.
                            String fileName;
                            if (url.endsWith(".png")
                                    || url.endsWith(".jpg")
                                    || url.endsWith(".jpeg")
                                    || url.endsWith("bmp")) {
                                if (useTimeSuffix) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                                    double fileSuffix = 1 + 10 * Math.random();
                                    fileName = fileSuffix + simpleDateFormat.format(new Date()) + url.substring(url.lastIndexOf('.'));
                                } else {
                                    fileName = url.substring(url.lastIndexOf('/'));
                                }

                            } else {
                                if (useTimeSuffix) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                                    double fileSuffix = 1 + 10 * Math.random();
                                    fileName = fileSuffix + simpleDateFormat.format(new Date()) + ".jpg";
                                } else {
                                    type = ".jpg";
                                    fileName = url.substring(url.lastIndexOf('/')) + type;
                                }
                            }
                            // Example: rootDir /sdcard and childDir pics give the directory
                            // /sdcard/download/pics, and File(parent, child) joins fileName under
                            // it.
                            File file = new File(rootDir + downloadDir + childDir, fileName);

                            //如果不存在目录  就创建
                            if (!file.getParentFile().exists()) {
                                // Creates every missing directory on the way, so a new subDir
                                // needs no setup beforehand.
                                file.getParentFile().mkdirs();
                            }

                            //如果文件存在  则删除文件
                            if (file.exists()) {
                                // An existing file of the same name is replaced. Without the time
                                // suffix, saving the same url twice overwrites the first copy.
                                file.delete();
                            }
                            file.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(resource);
                            fileOutputStream.close();

                            // showSaveToast chooses between a message that includes the full
                            // absolute path and a short success message.
                            if (showToast) {
                                Toast.makeText(context, "图片已成功保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            }

                            try {
                                // Also inserts a copy into the system image store with fileName as
                                // its title. A missing file here is only logged, so the scan
                                // broadcast below still runs.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, "picviewer");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Asks the media scanner to index the written file so that gallery
                            // apps can list it.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Order matters here. mediaList must be set before refreshOverlay reads it, and the overlay
     * must be built before the ImageViewer so it can be passed to setOverlayView.
     */
    private void initViewer(final Builder builder) {
        mediaList = builder.images;
        // The overlay starts at builder.position out of images.size() pages, so images must
        // already be set. Its callbacks run later, against the static imageViewer assigned below.
        final DefaultOverlayView overlay = DefaultOverlayView.create(builder.context, builder.position, builder.images.size(), new DefaultOverlayView.SaveImageListener() {
            @Override
            public void cencal() {
                // Closing also resets currentPosition, so the next browser's overlay text starts
                // from the first item.
                imageViewer.dismiss();
                ImageBrowser.currentPosition = 0;
            }

            @Override
            public void delete(int delePosition) {
                // Deletion is handed to the viewer with both the page index and the item's id.
                imageViewer.deleteImage(delePosition, builder.images.get(delePosition).getId());
            }

            @Override
            public void save(int position) {
                // builder.saveButton is passed as useTimeSuffix, so it chooses between timestamped
                // and url-derived file names.
                saveImage(builder.context, builder.rootDir + "", builder.subDir + "", builder.saveButton, builder.images.get(position).getImageUrl(), builder.showSaveToast);
            }
        });
        // overlayView is still null on a first launch, so this call does nothing then. On later
        // launches it updates the overlay stored by the previous browser's loadImage.
        refreshOverlay();
        //判断开关是否打开
        if (builder.showTopBar) {
            // Each bar flag maps straight to VISIBLE or GONE, so a hidden bar takes no space.
            overlay.cancelLayout.setVisibility(View.VISIBLE);
        } else {
            overlay.cancelLayout.setVisibility(View.GONE);
        }

        if (builder.showBottomBar) {
            overlay.saveView.setVisibility(View.VISIBLE);
        } else {
            overlay.saveView.setVisibility(View.GONE);
        }

        //只有打开详情开关且不显示底部栏时才显示删除按钮
        if (builder.showDescribeButton && !builder.showBottomBar) {
            overlay.deleteView.setVisibility(View.VISIBLE);
        } else {
            overlay.deleteView.setVisibility(View.INVISIBLE);
        }

        // The builder chain ends in show(), so the viewer is already on screen when imageViewer is
        // assigned.
        imageViewer = new ImageViewer
                .Builder<>(builder.context, builder.images)//初始化的时候需要上下文和待显示的照片列表
                .setImageLoader(new ImageLoader() { //初始化的时刻需要将图片显示的实现告知ImageViewer框架
                    @Override
                    public void display(PhotoView photoView, String imgUrl, final int position) {

                        //加载图片
                        loadImage(builder.context, photoView, imgUrl, position, builder.images, overlay);
                    }
                })
                .setStartPosition(builder.position) //指定开始显示的位置
                .setOverlayView(overlay) //指定覆盖在ViewPage的View
                .setOnDeleteListener(builder.deleteListener)//设置点击删除的监听器
                .setAddImageMore(builder.addMoreListener)//添加更多图片的监听器
                .setOnImageDescribeListener(new OnImageDescribeListener() {
                    @Override
                    public void onShowDescribe(OnDismissListener dismissListener) {
                        // When describe is disabled, the tap is forwarded to the dismiss listener
                        // instead of toggling the overlay. A null listener makes the tap do
                        // nothing.
                        if (builder.describeDisabled) {
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                        } else {
                            if (describeShown) {
                                overlay.toolbar.setVisibility(View.GONE);
                                overlay.describeLayout.setVisibility(View.GONE);
                                describeShown = false;
                            } else {
                                overlay.toolbar.setVisibility(View.VISIBLE);
                                overlay.describeLayout.setVisibility(View.VISIBLE);
                                describeShown = true;
                            }
                        }


                    }
                }) //设置详细描述监听器
                .setOnImageChangeListener(new ImageViewer.OnImageChangeListener() {
                    @Override
                    public void onImageChange(int position) {
                        // Only the page counter is updated here. Title and description change
                        // through refreshOverlay or updateCounter.
                        overlay.setPages(position, builder.images.size());
                    }
                })
                .show(); //启动图片阅览器

    }

    /**
     * Stores this overlay as the shared one and refreshes the title and description only for the
     * current page. It hides every status view first. A positive getResId() is passed straight to
     * setImageResource; otherwise imgUrl is loaded through Glide with full disk caching.
     */
    private void loadImage(final Context mContext, final PhotoView photoView, final String imgUrl, final int position, final List<ImageMedia> imageList, final DefaultOverlayView overlay) {
        ImageBrowser.overlayView = overlay;
        if (position == ImageBrowser.currentPosition) {
            ImageBrowser.refreshOverlay();
        }
        // Every page shares this one overlay, so its status views reflect whichever page's load
        // called back last.
        overlay.allLayout.setVisibility(View.GONE);
        overlay.loadingView.setVisibility(View.GONE);
        overlay.errorImage.setVisibility(View.GONE);
        overlay.errorText.setVisibility(View.GONE);
        // With a resource id, no loading or error state ever appears, because the status views
        // were just hidden and no Glide callback runs.
        if (imageList.get(position).getResId() > 0) {
            photoView.setImageResource(imageList.get(position).getResId());
        } else {

            Glide.with(mContext)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(photoView) {
                        //图片在onResourceReady中手动设置
                        @Override
                        protected void setResource(GlideDrawable resource) {
                        }

                        // super runs the target's own handling, whose setResource is empty. The
                        // drawable is therefore shown only by the setImageDrawable call, after the
                        // status views are cleared.
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            overlay.allLayout.setVisibility(View.GONE);
                            overlay.loadingView.setVisibility(View.GONE);
                            overlay.errorImage.setVisibility(View.GONE);
                            overlay.errorText.setVisibility(View.GONE);
                            photoView.setImageDrawable(resource);
                        }

                        @Override
                        public Drawable getCurrentDrawable() {
                            return super.getCurrentDrawable();
                        }

                        @Override
                        public void setDrawable(Drawable drawable) {
                            super.setDrawable(drawable);
                        }

                        // Loading state: shows the spinner and a loading message in errorText over
                        // the page, with the error image hidden.
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            overlay.allLayout.setVisibility(View.VISIBLE);
                            overlay.loadingView.setVisibility(View.VISIBLE);
                            overlay.errorImage.setVisibility(View.GONE);
                            overlay.errorText.setVisibility(View.VISIBLE);
                            overlay.errorText.setText(mContext.getResources().getString(com.bilibili.boxing_impl.R.string.image_onine_lodding));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Failure state leaves allLayout visible, which is what keeps the
                            // retry click reachable; the retry reloads this failed page.
                            overlay.allLayout.setVisibility(View.VISIBLE);
                            //重新加载
                            overlay.allLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(mContext, photoView, imgUrl, position, imageList, overlay);
                                }
                            });
                            overlay.loadingView.setVisibility(View.GONE);
                            overlay.errorText.setVisibility(View.VISIBLE);
                            overlay.errorImage.setVisibility(View.VISIBLE);
                            overlay.errorText.setText(mContext.getResources().getString(com.bilibili.boxing_impl.R.string.image_onine_lodding_failed));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                        }
                    });
        }
    }


    /**
     * Refresh Overlay.
     */
    public static void refreshOverlay() {
        // Does nothing until loadImage has stored an overlay. currentPosition must be a valid
        // index into mediaList. The delete button's visibility follows the item's isDeletable(), overriding
        // the choice made in initViewer.
        if (overlayView != null) {
            overlayView.titleView.setText(mediaList.get(currentPosition).getTitle());
            overlayView.picDescribeView.setText(mediaList.get(currentPosition).getDescription());

            if (mediaList.get(currentPosition).isDeletable()) {
                overlayView.deleteView.setVisibility(View.VISIBLE);
            } else {
                overlayView.deleteView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Update counter.
     */
    public static void updateCounter(int position) {
        // An empty list leaves the overlay untouched. position is zero-based, except that a value
        // equal to the size is treated as the last page. With 5 items, position 5 shows 5/5 and
        // item 4, while position 2 shows 3/5 and item 2. overlayView must already have been set by
        // loadImage.
        if (mediaList.size() != 0) {
            final String counter;
            if (position == mediaList.size()) {
                counter = String.format(Locale.US, "%d/%d", position, mediaList.size());
                overlayView.titleView.setText(mediaList.get(position - 1).getTitle());
                overlayView.picDescribeView.setText(mediaList.get(position - 1).getDescription());

            } else {
                counter = String.format(Locale.US, "%d/%d", position + 1, mediaList.size());
                overlayView.titleView.setText(mediaList.get(position).getTitle());
                overlayView.picDescribeView.setText(mediaList.get(position).getDescription());

            }
            overlayView.pageView.setText(counter);
        }
    }


    /**
     * Collects the options for one browser. context and images are required, and position defaults
     * to 0.
     */
    public static class Builder {
        private Context context;
        private List<ImageMedia> images;
        private int position;
        private String rootDir;
        private String subDir;

        /**
         * Defaults: both bars are visible, while timestamped names, the delete-button rule and
         * path toasts are off. Describe taps toggle the overlay unless setDescribeDisabled(true)
         * is called.
         */
        private boolean showTopBar = true;
        private boolean showBottomBar = true;
        private boolean saveButton = false;
        private boolean showDescribeButton = false;
        private boolean showSaveToast = false;
        private boolean describeDisabled = false;

        private OnDeleteListener deleteListener;
        private AddImageMore addMoreListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setRootDir(String rootDir) {
            this.rootDir = rootDir;
            return this;
        }

        public Builder setSubDir(String subDir) {
            this.subDir = subDir;
            return this;
        }

        public Builder setImages(List<ImageMedia> images) {
            this.images = images;
            return this;
        }

        public Builder setShowTopBar(boolean showTopBar) {
            this.showTopBar = showTopBar;
            return this;
        }

        public Builder setShowBottomBar(boolean showBottomBar) {
            this.showBottomBar = showBottomBar;
            return this;
        }

        public Builder setSaveButton(boolean saveButton) {
            this.saveButton = saveButton;
            return this;
        }

        public Builder setDescribeDisabled(boolean describeDisabled) {
            this.describeDisabled = describeDisabled;
            return this;
        }


        /**
         * Building also shows the viewer, as a side effect of the constructor.
         */
        public ImageBrowser build() {
            return new ImageBrowser(this);
        }

    }

}
