/*
 * Hosts a PhotoVideoSelectLayout where the user picks photos and videos, and mirrors each pick in
 * a large PhotoView preview, a count label and the ok button. The layout reports events through
 * selectCallback, which updates the two selection lists and then calls updatePhotoState or
 * updateVideoState. Preselected media and limits are read from the launching Intent before the
 * lists are handed to the layout. Camera results for request 8193 and permission results for
 * request 233 are passed back to the layout, and onFinish returns the layout's intent as
 * RESULT_OK.
 */
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing.AbsBaseActivity;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.callback.IMediaSelectCallback;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing_impl.PopupWindowListener;
import com.bilibili.boxing_impl.R;
import com.bilibili.boxing_impl.video.VideoPreviewActivity;
import com.bilibili.boxing_impl.view.PhotoVideoSelectLayout;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片选择页面
 */
public class BoxingBottomSheetPhotoAndVideoActivity extends AbsBaseActivity {

    private LinearLayout titleArrowLayout;
    private TextView albumText;
    private ImageView arrowImage;
    private TextView selectedCountText;
    private TextView okButton;
    private TextView cancelButton;
    private PhotoView resultImage;
    private PhotoVideoSelectLayout selectLayout;
    /**
     * Photos chosen so far, in selection order; after an unselect the last entry is previewed.
     * loadSelectedMedias replaces it with the Intent's list, or with a new empty list.
     */
    private ArrayList<BaseMedia> selectedPhotos;
    private ArrayList<BaseMedia> selectedVideos;
    /**
     * Each flag makes the first call of its update method disable the ok button and hide the
     * count, whatever list it gets; later calls follow the list size.
     */
    private boolean firstPhotoUpdate = true;
    private boolean firstVideoUpdate = true;
    /**
     * Video that the preview button sends to VideoPreviewActivity. It is set when a video is
     * selected or the video grid is shown, is left unchanged on unselect, and is null until one of
     * those runs.
     */
    private VideoMedia currentVideo;
    private ImageView showVideoButton;

    /**
     * Receives the layout's selection events. Each handler updates the matching list, sets the ok
     * button from a list size and redraws the count, and most load a path into resultImage so the
     * large preview follows the latest pick.
     */
    private IMediaSelectCallback selectCallback = new IMediaSelectCallback() {
        @Override
        public void onPhotoSelected(ImageMedia media) {
            // The contains check keeps a repeated select of the same media from adding it twice.
            if (!selectedPhotos.contains(media)) {
                selectedPhotos.add(media);
            }
            // Enabled state here comes only from the photo list size.
            okButton.setEnabled(selectedPhotos.size() == 0 ? false : true);
            updatePhotoState(selectedPhotos);
            BoxingMediaLoader.getInstance().displayRaw(resultImage, media.getPath(), 1080, 720, null);
        }

        @Override
        public void onPhotoUnselected(ImageMedia media) {
            // Matches by id rather than by equals. After a removal the preview moves to the last
            // remaining photo: removing B from [A, B, C] leaves [A, C] and shows C. When the list
            // empties, the preview keeps the removed image.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).getId().equals(media.getId())) {
                    selectedPhotos.remove(selectedPhotos.get(i));
                    if (selectedPhotos.size() > 0) {
                        BoxingMediaLoader.getInstance().displayRaw(resultImage, selectedPhotos.get(selectedPhotos.size() - 1).getPath(), 1080, 720, null);
                    }
                }
            }
            okButton.setEnabled(selectedPhotos.size() == 0 ? false : true);
            updatePhotoState(selectedPhotos);
        }

        @Override
        public void onPhotosShown(ImageMedia media, List<BaseMedia> list) {
            // With no selected list the given media is previewed, otherwise the newest entry of
            // the list.
            if (list == null || list.size() == 0) {
                BoxingMediaLoader.getInstance().displayRaw(resultImage, media.getPath(), 1080, 720, null);
            } else {
                BoxingMediaLoader.getInstance().displayRaw(resultImage, list.get(list.size() - 1).getPath(), 1080, 720, null);
            }
            okButton.setEnabled(selectedPhotos.size() == 0 ? false : true);
            updatePhotoState(list);
            // Photo mode hides the video preview button; onVideosShown shows it again.
            showVideoButton.setVisibility(View.GONE);
        }

        @Override
        public void onFinish(Intent intent, @Nullable List<BaseMedia> photos, @Nullable List<BaseMedia> videos) {
            // Hands the intent built by the layout back to the caller and closes the page.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onVideoSelected(VideoMedia media) {
            if (!selectedVideos.contains(media)) {
                selectedVideos.add(media);
            }
            okButton.setEnabled(selectedVideos.size() == 0 ? false : true);
            updateVideoState(selectedVideos);
            BoxingMediaLoader.getInstance().displayRaw(resultImage, media.getPath(), 1080, 720, null);
            // Remembered so the preview button opens the newest picked video.
            currentVideo = media;
        }

        @Override
        public void onVideoUnselected(VideoMedia media) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                if (selectedVideos.get(i).getId().equals(media.getId())) {
                    selectedVideos.remove(selectedVideos.get(i));
                    if (selectedVideos.size() > 0) {
                        BoxingMediaLoader.getInstance().displayRaw(resultImage, selectedVideos.get(selectedVideos.size() - 1).getPath(), 1080, 720, null);
                    }
                }
            }
            okButton.setEnabled(selectedVideos.size() == 0 ? false : true);
            updateVideoState(selectedVideos);
        }

        @Override
        public void onVideosShown(VideoMedia media, List<BaseMedia> list) {
            if (list == null || list.size() == 0) {
                BoxingMediaLoader.getInstance().displayRaw(resultImage, media.getPath(), 1080, 720, null);
                currentVideo = media;
            } else {
                BoxingMediaLoader.getInstance().displayRaw(resultImage, list.get(list.size() - 1).getPath(), 1080, 720, null);
                // The cast relies on the shown list holding VideoMedia entries, since its last
                // entry becomes the video the preview button opens.
                currentVideo = (VideoMedia) list.get(list.size() - 1);
            }
            okButton.setEnabled(list.size() == 0 ? false : true);
            updateVideoState(list);
            showVideoButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_boxing_bottom_sheet_photo_video;
    }

    @Override
    protected void onInitView() {
        // Turns off GIF on the shared Boxing config before the layout loads media.
        com.bilibili.boxing.model.BoxingManager.getInstance().getBoxingConfig().needGif(false);
        titleArrowLayout = findViewById(R.id.ll_title_arrow);
        albumText = findViewById(R.id.tv_pick_album);
        arrowImage = findViewById(R.id.iv_arrow_drwn);
        showVideoButton = findViewById(R.id.iv_show_select_video_btn);
        selectedCountText = findViewById(R.id.tv_selected_picture);
        okButton = findViewById(R.id.choose_ok_btn);
        cancelButton = findViewById(R.id.tv_cancel);
        resultImage = findViewById(R.id.iv_media_result);
        selectLayout = findViewById(R.id.photo_video_select);
        // The popup listener points the arrow up while the album list is shown and back down when
        // it is dismissed.
        selectLayout.setTitleLinearLayout(titleArrowLayout, albumText, new PopupWindowListener() {
            @Override
            public void show() {
                arrowImage.setImageResource(com.bilibili.boxing_impl.BoxingResHelper.getArrowUpRes());
            }

            @Override
            public void dismiss() {
                arrowImage.setImageResource(com.bilibili.boxing_impl.BoxingResHelper.getArrowDownRes());
            }
        });
        selectLayout.setShowState(false, false, false);
        selectLayout.setSelectPhotoImageCallback(selectCallback);
        selectLayout.setFinishButton(okButton, null);
        // Placeholder lists that loadSelectedMedias replaces. It must run after selectLayout is
        // found, because it calls the layout's setters.
        selectedPhotos = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        loadSelectedMedias();
        // Passed only after loading, so the layout starts from the Intent's preselected media.
        selectLayout.setSelectedPhotoVideoMedias(selectedPhotos, selectedVideos);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        showVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the preview for currentVideo with a fade transition; no result is expected
                // back.
                final Intent intent = new Intent(BoxingBottomSheetPhotoAndVideoActivity.this, VideoPreviewActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("video", currentVideo);
                intent.putExtras(b);
                startActivity(intent);
                overridePendingTransition(R.anim.popupwindowpk_enter_alpha, R.anim.popupwindowpk_out_alpha);
            }
        });
    }

    @Override
    protected void onInitData() {
    }

    /**
     * Reads the preselection and limits from the launching Intent. Null lists become empty ones,
     * so later size() calls on these fields do not hit null. With a video max count of 3, the tip
     * reads 最多上传3个视频哦~.
     */
    private void loadSelectedMedias() {
        selectedPhotos = Boxing.getSelectedPhotos(getIntent());
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        selectedVideos = Boxing.getSelectedVideos(getIntent());
        if (selectedVideos == null) {
            selectedVideos = new ArrayList<>();
        }
        boolean isContinueSelectVideo = Boxing.isContinueSelectVideo(getIntent());
        selectLayout.setContinueSelectVideo(isContinueSelectVideo);
        int photoTotalCount = Boxing.getPhotoTotalCount(getIntent());
        selectLayout.setPhotoTotalCount(photoTotalCount);
        int videoMaxCount = Boxing.getVideoMaxCount(getIntent());
        selectLayout.setVideoMaxCount(videoMaxCount);
        selectLayout.setVideoMaxCountTip("最多上传" + videoMaxCount + "个视频哦~");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 8193 are forwarded, and only while the layout's cameraHelper is
        // set; other results stop here.
        if (selectLayout.cameraHelper != null && requestCode == 8193) {
            dispatchActivityResult(requestCode, resultCode);
        }
    }

    /**
     * Assumes cameraHelper is non-null, which onActivityResult checks before calling.
     */
    public void dispatchActivityResult(int requestCode, int resultCode) {
        selectLayout.cameraHelper.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 根据选择图片集合更新UI状态
     */
    private void updatePhotoState(List<BaseMedia> pictureList) {
        if (firstPhotoUpdate) {
            firstPhotoUpdate = false;
            setOkButtonState(false);
            selectedCountText.setVisibility(View.GONE);
        } else if (pictureList == null || pictureList.size() == 0) {
            setOkButtonState(false);
            selectedCountText.setVisibility(View.GONE);
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            setOkButtonState(true);
            selectedCountText.setText(String.valueOf(pictureList.size()));
        }
    }

    /**
     * 根据选择的视频集合更新UI状态
     */
    private void updateVideoState(List<BaseMedia> pictureList) {
        if (firstVideoUpdate) {
            firstVideoUpdate = false;
            setOkButtonState(false);
            selectedCountText.setVisibility(View.GONE);
        } else if (pictureList == null || pictureList.size() == 0) {
            setOkButtonState(false);
            selectedCountText.setVisibility(View.GONE);
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            setOkButtonState(true);
            selectedCountText.setText(String.valueOf(pictureList.size()));
        }
    }

    /**
     * 页面底部完成按钮，更新状态
     */
    public void setOkButtonState(boolean isEnable) {
        okButton.setClickable(isEnable);
        if (isEnable) {
            okButton.setBackgroundResource(R.drawable.publish_bg_small_blue);
            okButton.setTextColor(ContextCompat.getColor(this, R.color.boxing_white));
        } else {
            okButton.setBackgroundResource(R.drawable.puplish_bg_small_white);
            okButton.setTextColor(ContextCompat.getColor(this, R.color.puplic_unable));
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework's own processing of the result.
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限回调处理
     */
    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 233 is handled, and only the first grant result is read. If it is
        // granted the layout loads photos and albums; otherwise it receives the denied
        // permissions.
        if (requestCode == 233) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectLayout.loadPhotosAndAlbums();
            } else {
                selectLayout.onPermissionDenied(permissions);
            }
        }
    }
}
