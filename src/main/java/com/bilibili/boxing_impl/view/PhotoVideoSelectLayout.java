/*
 * Lets the user pick photos and videos from device storage in two tabbed four-column grids, with
 * an album list that narrows the photo grid to one bucket. The constructor inflates the layout and
 * builds the adapters and two PickerPresenter instances, one per tab. Their results come back
 * through photoView and videoView. It then checks storage permission and loads photos and albums.
 * Cell and check-mark taps go through togglePhotoSelection or toggleVideoSelection, which enforce
 * count, size and duration limits, edit the adapters' selected lists, refresh the grid and update
 * the finish button. The host receives show, select and finish events through the
 * IMediaSelectCallback passed to setSelectPhotoImageCallback.
 */
package com.bilibili.boxing_impl.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing.presenter.PickerContract;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.bilibili.boxing.utils.BoxingLog;
import com.bilibili.boxing.utils.CameraPickerHelper;
import com.bilibili.boxing_impl.PopupWindowListener;
import com.bilibili.boxing_impl.R;
import com.bilibili.boxing_impl.SelectedMediaFinishListener;
import com.bilibili.boxing_impl.adapter.BoxingAlbumAdapter;
import com.bilibili.boxing_impl.adapter.BoxingMediaAdapter;
import com.bilibili.boxing_impl.WindowManagerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频图片选择界面
 */

public class PhotoVideoSelectLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Each array holds one permission. requestStoragePermission, openCamera and onPermissionDenied
     * look only at index 0.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private PopupWindow albumPopup;
    private TextView titleView;
    /**
     * While false, album names go to albumTitleText and the inline albumRecycler is toggled.
     * setTitleLinearLayout sets it to true, which routes names to titleView and shows albums in
     * albumPopup instead.
     */
    private boolean albumTitleMode = false;

    private TextView albumTitleText;

    /**
     * These flags are set by setShowState. showCount also decides in updateSelectCount whether the
     * badge may appear, and showTop decides whether the top bar stays visible when the photo tab
     * is chosen.
     */
    private boolean showCount = false;
    private boolean showPicture = false;
    private boolean showTop = false;

    /**
     * Every call site null-checks this, so with no callback the picker still selects media but
     * reports nothing and finishSelection has no effect.
     */
    private com.bilibili.boxing.model.callback.IMediaSelectCallback photoCallback;
    /**
     * Duration limit in seconds. toggleVideoSelection multiplies it by 1000 before comparing with
     * milliseconds.
     */
    private int videoMaxLong = 30;
    /**
     * Shown when the video limit is hit or continued selection is disabled. If empty,
     * toggleVideoSelection fills it lazily from a string resource.
     */
    private String videoMaxCountTip;

    private TextView completeButton;
    private TextView selectedCountView;
    private RecyclerView photoRecycler;
    private RecyclerView albumRecycler;
    private RecyclerView videoRecycler;

    private TextView choosePhotoTab;
    private TextView chooseVideoTab;
    private LinearLayout pictureLayout;
    private RelativeLayout topLayout;
    private LinearLayout videoTipLayout;
    private ImageView arrowView;


    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    /**
     * photoPresenter also does the selected-flag sync for both grids through checkSelectedMedia,
     * and it is the only presenter asked for albums.
     */
    private PickerContract.Presenter photoPresenter;
    private PickerContract.Presenter videoPresenter;

    private BoxingAlbumAdapter albumAdapter;
    private BoxingMediaAdapter photoAdapter;
    private BoxingMediaAdapter videoAdapter;
    /**
     * photoConfig is the shared config read from BoxingManager in initAdapters. videoConfig is
     * derived from it.
     */
    private BoxingConfig photoConfig;
    private BoxingConfig videoConfig;
    /**
     * Tracks the visible tab so setSelectedPhotoVideoMedias refreshes the count for the list the
     * user is looking at.
     */
    private boolean photoTabSelected = true;
    /**
     * Read once in initViews through getMaxCount, so config changes after construction don't move
     * the limit.
     */
    private int maxPhotoCount;
    /**
     * Size limit in megabytes. togglePhotoSelection compares bytes against 1024 * 1024 *
     * maxPhotoSize.
     */
    private int maxPhotoSize;
    /**
     * A running count kept apart from the selected list's size. setPhotoTotalCount seeds it,
     * toggles and camera captures move it by one, and every photo limit check compares it with
     * maxPhotoCount.
     */
    private int selectedPhotoCount;
    /**
     * Defaults to 10, and setVideoMaxCount maps 0 back to 10.
     */
    private int videoMaxCount = 10;


    /**
     * Receives the photo presenter's output. Only showMedia, showAlbum, clearMedia and getAppCr do
     * anything; the other callbacks are empty.
     */
    PickerContract.View photoView = new PickerContract.View() {

        @Override
        public void setPresenter(@NonNull PickerContract.Presenter presenter) {

        }

        @Override
        public void showMedia(@Nullable List<BaseMedia> medias, int totalCount) {
            // A null batch changes nothing. Otherwise the batch goes to the adapter, the adapter
            // is set on the grid again, and the items' selected flags are synced against the
            // adapter's current selection.
            if (medias != null) {
                photoAdapter.addAllData(medias);
                photoRecycler.setAdapter(photoAdapter);
                checkSelectedMedia(medias, photoAdapter.getSelectedMedias());
                // Only the first item of a non-empty batch is reported, with the current
                // selection. The cast to ImageMedia relies on the photo presenter returning image
                // items.
                if (photoCallback != null && !medias.isEmpty()) {
                    photoCallback.onPhotosShown((ImageMedia) medias.get(0), photoAdapter.getSelectedMedias());
                }
            }
        }


        @Override
        public void showAlbum(@Nullable List<AlbumEntity> albums) {
            // The albums go to the adapter first, so the notifyDataSetChanged inside
            // setSelectAlbum redraws with the new list and the first entry marked.
            albumAdapter.addAllData(albums);
            setSelectAlbum(albums);
        }

        @Override
        public void clearMedia() {
            photoAdapter.clearData();
        }


        @Override
        public void onFinish(@NonNull List<BaseMedia> result) {
        }

        @NonNull
        @Override
        public ContentResolver getAppCr() {
            return getContext().getApplicationContext().getContentResolver();
        }


        @Override
        public void startCrop(@NonNull BaseMedia media, int resultCode) {

        }

        @Override
        public void setPickerConfig(BoxingConfig config) {

        }
    };

    /**
     * Receives the video presenter's output. It ignores albums, and after each load it reapplies
     * the video limit by hiding selection boxes.
     */
    PickerContract.View videoView = new PickerContract.View() {

        @Override
        public void setPresenter(@NonNull PickerContract.Presenter presenter) {

        }

        @Override
        public void showMedia(@Nullable List<BaseMedia> medias, int totalCount) {
            if (medias != null) {
                videoAdapter.addAllData(medias);
                videoRecycler.setAdapter(videoAdapter);
                checkSelectedMedia(medias, videoAdapter.getSelectedMedias());
                // Both lists come from the adapter after addAllData, so the hiding loop below
                // covers every loaded video, not just this batch.
                List<BaseMedia> allVideo = videoAdapter.getAllMedias();
                List<BaseMedia> selectedVideo = videoAdapter.getSelectedMedias();
                // This compares against videoMaxCount. Once reached, every
                // video except the first selected one loses its selection box.
                if (selectedVideo != null && selectedVideo.size() != 0 && selectedVideo.size() >= videoMaxCount) {
                    for (BaseMedia media : allVideo
                            ) {
                        if (!selectedVideo.get(0).getId().equals(media.getId())) {
                            media.setShowSelectedBox(false);
                        }
                    }
                }
                // The empty-batch toast and onVideosShown both sit inside the callback check.
                // Without a callback neither happens.
                if (photoCallback != null) {
                    if (medias.size() == 0) {
                        Toast.makeText(getContext(), "您还没有本地视频哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        photoCallback.onVideosShown((VideoMedia) medias.get(0), videoAdapter.getSelectedMedias());
                    }


                }
            }
        }


        @Override
        public void showAlbum(@Nullable List<AlbumEntity> albums) {

        }

        @Override
        public void clearMedia() {
            // Null-checked here, unlike the photo side.
            if (videoAdapter != null) {
                videoAdapter.clearData();
            }
        }


        @Override
        public void onFinish(@NonNull List<BaseMedia> result) {
        }

        @NonNull
        @Override
        public ContentResolver getAppCr() {
            return getContext().getApplicationContext().getContentResolver();
        }


        @Override
        public void startCrop(@NonNull BaseMedia media, int resultCode) {

        }

        @Override
        public void setPickerConfig(BoxingConfig config) {

        }
    };

    /**
     * Cells carry their list index as an Integer tag under R.id.tv_item_check. Unboxing throws if
     * a clicked view has no such tag.
     */
    private View.OnClickListener photoItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.tv_item_check);
            onPhotoItemClick(index);
        }
    };
    private View.OnClickListener videoItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.tv_item_check);
            onVideoItemClick(index);
        }
    };
    /**
     * Check-mark taps go straight to the toggle and skip the isItemClickIgnored check that
     * onPhotoItemClick applies to cell taps.
     */
    private BoxingMediaAdapter.OnMediaCheckedListener photoCheckedListener = new BoxingMediaAdapter.OnMediaCheckedListener() {
        @Override
        public void onChecked(int position, View checkView, BaseMedia media) {
            togglePhotoSelection(position, media);
        }
    };
    private BoxingMediaAdapter.OnMediaCheckedListener videoCheckedListener = new BoxingMediaAdapter.OnMediaCheckedListener() {
        @Override
        public void onChecked(int position, View checkView, BaseMedia media) {
            toggleVideoSelection(position, media);
        }
    };

    /**
     * Created in initViews with cameraCallback attached. openCamera starts a capture through it.
     */
    public CameraPickerHelper cameraHelper;

    /**
     * onFinish confirms the file at helper.getPath() exists. A missing file goes to onError, which
     * does nothing. An existing file becomes an ImageMedia using the app ContentResolver and is
     * passed to addCapturedPhoto.
     */
    private CameraPickerHelper.Callback cameraCallback = new CameraPickerHelper.Callback() {
        @Override
        public void onFinish(@NonNull CameraPickerHelper helper) {
            File file = new File(helper.getPath());
            if (!file.exists()) {
                onError(helper);
                return;
            }
            ImageMedia media = new ImageMedia(file);
            media.setContentResolver(photoView.getAppCr());
            addCapturedPhoto(media);
        }

        @Override
        public void onError(@NonNull CameraPickerHelper helper) {

        }
    };

    public PhotoVideoSelectLayout(Context context) {
        this(context, null);
    }

    public PhotoVideoSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first because bindClickListeners and the loads started by initPermissions
     * use the views, adapters and presenters it assigns.
     */
    public PhotoVideoSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contenView = inflater.inflate(R.layout.layout_photo_video_select, this, true);
        initViews(contenView);
        bindClickListeners();
        initPermissions();

    }

    /**
     * May be null; every use checks it first.
     */
    public void setSelectPhotoImageCallback(com.bilibili.boxing.model.callback.IMediaSelectCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    /**
     * Each flag controls one view: showCount controls completeButton, showPicture controls
     * pictureLayout and showTop controls topLayout.
     */
    public void setShowState(boolean showCount, boolean showPicture, boolean showTop) {
        this.showCount = showCount;
        this.showPicture = showPicture;
        this.showTop = showTop;
        if (this.showCount) {
            completeButton.setVisibility(VISIBLE);
        } else {
            completeButton.setVisibility(GONE);
        }
        if (this.showPicture) {
            pictureLayout.setVisibility(VISIBLE);
        } else {
            pictureLayout.setVisibility(GONE);
        }
        if (this.showTop) {
            topLayout.setVisibility(VISIBLE);
        } else {
            topLayout.setVisibility(GONE);
        }

    }

    /**
     * Replaces both adapters' selections with lists supplied by the caller and resyncs every
     * item's selected flag. When no video is selected, every video's selection box is shown again,
     * undoing any hiding applied at the limit. selectedPhotoCount is not changed here;
     * setPhotoTotalCount sets it separately.
     */
    public void setSelectedPhotoVideoMedias(ArrayList<BaseMedia> photoSelectMedias, ArrayList<BaseMedia> videoSelectMedias) {
        photoAdapter.setSelectedMedias(photoSelectMedias);
        checkSelectedMedia(photoAdapter.getAllMedias(), photoAdapter.getSelectedMedias());
        photoAdapter.notifyDataSetChanged();
        videoAdapter.setSelectedMedias(videoSelectMedias);
        checkSelectedMedia(videoAdapter.getAllMedias(), videoAdapter.getSelectedMedias());
        if (videoAdapter.getSelectedMedias() == null || videoAdapter.getSelectedMedias().size() == 0) {
            for (BaseMedia media : videoAdapter.getAllMedias()
                    ) {
                media.setShowSelectedBox(true);
            }
        }
        videoAdapter.notifyDataSetChanged();

        if (photoTabSelected) {
            updateSelectCount(photoSelectMedias);
        } else {
            updateSelectCount(videoSelectMedias);
        }


    }

    /**
     * When false, toggleVideoSelection refuses every video tap with videoMaxCountTip, including
     * taps meant to deselect.
     */
    public void setContinueSelectVideo(boolean isContinueSelectVideo) {
        videoAdapter.setContinueSelectVideo(isContinueSelectVideo);
    }

    public void setVideoMaxCountTip(String videoMaxCountTip) {
        this.videoMaxCountTip = videoMaxCountTip;
    }

    public void setVideoMaxLong(int videoMaxLong) {
        this.videoMaxLong = videoMaxLong;
    }

    /**
     * Seeds the counter that photo limits are checked against, so photos chosen elsewhere can
     * count toward the limit. For example, 7 with a maximum of 9 leaves room for two more
     * selections.
     */
    public void setPhotoTotalCount(int photoCount) {
        selectedPhotoCount = photoCount;
    }

    /**
     * Zero falls back to the default of 10. Negative values are stored as given.
     */
    public void setVideoMaxCount(int videoMaxCount) {

        this.videoMaxCount = videoMaxCount;
        if (videoMaxCount == 0) {
            this.videoMaxCount = 10;
        }
    }

    /**
     * Because the layout was inflated into this view, rootView.findViewById and this.findViewById
     * search the same tree. Adapters are built before the presenters because photoView and
     * videoView dereference them when results arrive.
     */
    private void initViews(View rootView) {
        topLayout = rootView.findViewById(R.id.rl_video_photo_select_top);
        completeButton = findViewById(R.id.tv_select_photo_complete);
        selectedCountView = findViewById(R.id.tv_selected_count);
        photoRecycler = findViewById(R.id.rv_photo_wall);
        albumRecycler = findViewById(R.id.rv_album_wall);
        videoRecycler = findViewById(R.id.rv_video_wall);
        choosePhotoTab = findViewById(R.id.tv_choose_photo);
        chooseVideoTab = findViewById(R.id.tv_choose_video);
        arrowView = rootView.findViewById(R.id.iv_arrow_drwn);
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_picture);
        videoTipLayout = rootView.findViewById(R.id.ll_video_tip);
        albumTitleText = (TextView) rootView.findViewById(R.id.pick_album_txt);
        photoRecycler.setVisibility(VISIBLE);
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.boxing_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.boxing_fade_out);
        maxPhotoCount = getMaxCount();
        maxPhotoSize = getMaxSize();
        initGridLayouts();
        initAdapters();
        initAlbumList();

        photoPresenter = new PickerPresenter(photoView);
        videoPresenter = new PickerPresenter(videoView);

        cameraHelper = new CameraPickerHelper();

        cameraHelper.setCallback(cameraCallback);



    }

    /**
     * Both grids use four columns, and the span count given to SpacesItemDecoration matches that
     * value.
     */
    private void initGridLayouts() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 4));
        GridLayoutManager videoLayoutManager = new GridLayoutManager(getContext(), 4);
        videoLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoRecycler.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 4));

    }

    /**
     * The photo adapter gets a camera-cell click listener, and the video adapter gets none.
     */
    private void initAdapters() {

        photoConfig = BoxingManager.getInstance().getBoxingConfig();
        photoAdapter = new BoxingMediaAdapter(getContext());
        photoAdapter.setOnCameraClickListener(new AddMediaClickListener());
        photoAdapter.setOnCheckedListener(photoCheckedListener);
        photoAdapter.setOnMediaClickListener(photoItemClickListener);
        photoRecycler.setAdapter(photoAdapter);


        // videoConfig copies the camera resource, finish text colour and check-mark resources from
        // photoConfig, so both tabs look alike.
        videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO).needCamera(photoConfig.getCameraRes()).withVideoDurationRes(R.drawable.ic_boxing_play);
        videoConfig.withFinishTextColorRes(photoConfig.getFinishTextColorRes());
        videoConfig.withMediaCheckedRes(photoConfig.getMediaCheckedRes());
        videoConfig.withMediaUncheckedRes(photoConfig.getMediaUncheckedRes());
        // Boxing.of runs on videoConfig before setNeedCamera(false). loadPhotos later calls
        // Boxing.of(photoConfig) again before photos are queried.
        Boxing.of(videoConfig);
        videoConfig.setNeedCamera(false);
        videoAdapter = new BoxingMediaAdapter(getContext());
        videoAdapter.setOnCheckedListener(videoCheckedListener);
        videoAdapter.setOnMediaClickListener(videoItemClickListener);
        videoRecycler.setAdapter(videoAdapter);

    }

    /**
     * A single-column vertical list with 2px spacing, shown and hidden by toggleAlbumList.
     */
    private void initAlbumList() {

        albumRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        albumRecycler.addItemDecoration(new SpacesItemDecoration(2, 1));
        albumAdapter = new BoxingAlbumAdapter(getContext());
        albumAdapter.setAlbumOnClickListener(new AlbumItemClickListener());
        albumRecycler.setAdapter(albumAdapter);
    }

    private void bindClickListeners() {
        pictureLayout.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        choosePhotoTab.setOnClickListener(this);
        chooseVideoTab.setOnClickListener(this);
    }

    private void initPermissions() {
        requestStoragePermission();

    }


    /**
     * Below API 23 the permission counts as granted. On newer versions a missing grant triggers a
     * request with code 233 and returns without loading; nothing here retries, and loading again
     * goes through refreshMedia or loadPhotosAndAlbums. The context must be an AppCompatActivity,
     * or the cast throws a ClassCastException that these catches don't handle.
     */
    private void requestStoragePermission() {
        try {
            boolean isHaveStratagePermisson = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getContext(), STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
            if (!isHaveStratagePermisson) {
                // 233：存储权限请求码
                ((AppCompatActivity) getContext()).requestPermissions(STORAGE_PERMISSIONS, 233);
                return;
            }
            loadPhotosAndAlbums();
        } catch (IllegalArgumentException e) {
            // Either exception is treated as a denial and shows the storage-denied toast.
            onPermissionDenied(STORAGE_PERMISSIONS);
        } catch (IllegalStateException e) {
            onPermissionDenied(STORAGE_PERMISSIONS);
        }

    }

    /**
     * Only the first entry is checked. An empty array or an unrecognised permission shows nothing.
     */
    public void onPermissionDenied(String[] permissions) {
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.boxing_storage_permission_deny, Toast.LENGTH_SHORT).show();
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(), R.string.boxing_camera_permission_deny, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void refreshMedia() {
        this.loadPhotosAndAlbums();
    }

    /**
     * Albums load after photos. loadAlbums is skipped when the shared config is in video mode.
     */
    public void loadPhotosAndAlbums() {
        loadPhotos();
        loadAlbums();
    }

    /**
     * Starts at page 0 with no bucket chosen, after making photoConfig current and giving it to
     * the adapter.
     */
    public final void loadPhotos() {
        Boxing.of(photoConfig);
        photoAdapter.setConfig(photoConfig);
        photoPresenter.loadMedias(0, "");
    }

    public final void loadVideos() {
        Boxing.of(videoConfig);
        videoAdapter.setConfig(videoConfig);
        videoPresenter.loadMedias(0, "");
    }

    /**
     * The album click handler calls this with page 0 and the chosen album's bucketId.
     */
    public final void loadPhotoPage(int page, String bucketId) {
        Boxing.of(photoConfig);
        photoAdapter.setConfig(photoConfig);
        photoPresenter.loadMedias(page, bucketId);
    }

    /**
     * The check reads the shared config from BoxingManager, not photoConfig.
     */
    public void loadAlbums() {
        if (!BoxingManager.getInstance().getBoxingConfig().isVideoMode()) {
            photoPresenter.loadAlbums();
        }
    }


    /**
     * Both grids are synced through photoPresenter, including the video grid.
     */
    public final void checkSelectedMedia(List<BaseMedia> medias, List<BaseMedia> selectedList) {
        photoPresenter.checkSelectedMedia(medias, selectedList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_photo) {
            // The photo tab shows the photo grid and picture bar and hides the video grid and
            // video tip. The top bar appears only when showTop is set.
            if (showTop) {
                setTabVisibility(VISIBLE, GONE, VISIBLE, GONE, VISIBLE,
                        ContextCompat.getColor(getContext(), R.color.pop_text_photo),
                        ContextCompat.getColor(getContext(), R.color.pop_text_video));
            } else {
                setTabVisibility(VISIBLE, GONE, GONE, GONE, VISIBLE,
                        ContextCompat.getColor(getContext(), R.color.pop_text_photo),
                        ContextCompat.getColor(getContext(), R.color.pop_text_video));
            }
            Boxing.of(photoConfig);

            // Loads only when the grid is empty, so switching back keeps earlier results and
            // selections.
            if (photoAdapter == null ||
                    photoAdapter.getAllMedias() == null ||
                    photoAdapter.getAllMedias().size() == 0) {
                loadPhotos();
            }
            // Reports the last selected photo, or the first loaded one when none is selected. For
            // example, a selection of [a, b] reports b.
            if (photoCallback != null && photoAdapter.getAllMedias().size() != 0) {
                photoCallback.onPhotosShown((ImageMedia) (photoAdapter.getSelectedMedias().size() != 0 ?
                        photoAdapter.getSelectedMedias().get(photoAdapter.getSelectedMedias().size() - 1) :
                        photoAdapter.getAllMedias().get(0)), photoAdapter.getSelectedMedias());
            }
            updateSelectCount(photoAdapter.getSelectedMedias());
            photoTabSelected = true;
        } else if (id == R.id.tv_choose_video) {
            // The video tab shows the top bar and video tip whatever showTop is set to, and hides
            // the picture bar.
            Boxing.of(videoConfig);
            setTabVisibility(GONE, VISIBLE, VISIBLE, VISIBLE, GONE,
                    ContextCompat.getColor(getContext(), R.color.pop_text_video),
                    ContextCompat.getColor(getContext(), R.color.pop_text_photo));
            if (videoAdapter == null ||
                    videoAdapter.getAllMedias() == null ||
                    videoAdapter.getAllMedias().size() == 0) {
                loadVideos();
            }

            if (photoCallback != null && videoAdapter.getAllMedias().size() != 0) {
                photoCallback.onVideosShown((VideoMedia) (videoAdapter.getSelectedMedias().size() != 0 ?
                                videoAdapter.getSelectedMedias().get(videoAdapter.getSelectedMedias().size() - 1) :
                                videoAdapter.getAllMedias().get(0)),
                        videoAdapter.getSelectedMedias());
            }
            updateSelectCount(videoAdapter.getSelectedMedias());
            photoTabSelected = false;
        } else if (id == R.id.ll_select_picture) {
            toggleAlbumList();
        } else if (id == R.id.tv_select_photo_complete) {
            // Finishing needs at least one photo or one video selected, and it hands over both
            // lists.
            if (photoAdapter.getSelectedMedias().size() != 0
                    || videoAdapter.getSelectedMedias().size() != 0
                    ) {
                finishSelection(photoAdapter.getSelectedMedias(), videoAdapter.getSelectedMedias());
            }
        }

    }

    /**
     * An empty or null list hides the badge and resets its text to 0. Otherwise the badge shows
     * the list size.
     */
    private void setSelectedPicNum(List<BaseMedia> seletedList) {
        if (seletedList == null || seletedList.size() == 0) {
            selectedCountView.setVisibility(GONE);
            selectedCountView.setText(String.valueOf(0));
        } else {
            selectedCountView.setVisibility(VISIBLE);
            selectedCountView.setText(String.valueOf(seletedList.size()));
        }
    }

    /**
     * The last two arguments go to the photo tab label and the video tab label in that order, so
     * callers swap the colours to highlight the chosen tab.
     */
    private void setTabVisibility(int photoVisibility, int videoVisibility, int topLayouta, int topLayoutb, int pictureVisibility,
                                  int chooseColor, int unchooseColor) {
        photoRecycler.setVisibility(photoVisibility);
        videoRecycler.setVisibility(videoVisibility);
        topLayout.setVisibility(topLayouta);
        videoTipLayout.setVisibility(topLayoutb);
        pictureLayout.setVisibility(pictureVisibility);
        choosePhotoTab.setTextColor(chooseColor);
        chooseVideoTab.setTextColor(unchooseColor);

    }

    /**
     * Null or empty input does nothing. Otherwise the first album's name goes to whichever title
     * view albumTitleMode selects, and only that album is marked selected. The adapter's current
     * position is not changed here.
     */
    private void setSelectAlbum(@Nullable List<AlbumEntity> albums) {
        if (albums == null || albums.isEmpty()) {
            return;
        }
        AlbumEntity first = albums.get(0);
        if (albumTitleMode) {
            if (null != titleView) {
                titleView.setText(first.bucketName);
            }
        } else {
            if (null != albumTitleText) {
                albumTitleText.setText(first.bucketName);
            }
        }
        for (AlbumEntity album : albums) {
            album.isSelected = false;
        }
        first.isSelected = true;
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the inline list with a fade and turns the arrow to match the new state.
     */
    private void toggleAlbumList() {
        if (albumRecycler.getVisibility() == VISIBLE) {
            albumRecycler.setAnimation(fadeOutAnim);
            albumRecycler.setVisibility(GONE);
            arrowView.setImageResource(com.bilibili.boxing_impl.BoxingResHelper.getArrowDownRes());
        } else {
            albumRecycler.setAnimation(fadeInAnim);
            albumRecycler.setVisibility(VISIBLE);
            arrowView.setImageResource(com.bilibili.boxing_impl.BoxingResHelper.getArrowUpRes());
        }
    }

    /**
     * Switches to popup mode: album names go to titleTextView and the inline picture bar is
     * hidden. The popup is built on the first tap and reused, and a tap while it is showing
     * dismisses it.
     */
    public void setTitleLinearLayout(LinearLayout titleLinearLayout, TextView titleTextView, final PopupWindowListener listener) {
        titleView = titleTextView;
        albumTitleMode = true;
        pictureLayout.setVisibility(GONE);
        titleLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumPopup == null) {
                    // 弹窗高度：屏幕高度减去两栏高度
                    final int heightPop = WindowManagerHelper.getScreenHeight(v.getContext()) - (WindowManagerHelper.getToolbarHeight(v.getContext()) + WindowManagerHelper.getStatusBarHeight(v.getContext()));
                    View contentView = createAlbumView();
                    albumPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                            heightPop, true);
                    albumPopup.setAnimationStyle(R.style.Boxing_PopupAnimation);
                    albumPopup.setOutsideTouchable(false);
                    albumPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(v.getContext(), R.color.boxing_colorPrimaryAlpha)));
                    albumPopup.setContentView(contentView);
                    // Every dismissal path, whether a shadow tap, an album pick or a second title
                    // tap, runs this listener, so listener.dismiss pairs with the listener.show
                    // call below.
                    albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (listener != null) {
                                listener.dismiss();
                            }
                        }
                    });
                }
                if (albumPopup.isShowing()) {
                    albumPopup.dismiss();
                } else {
                    albumPopup.showAsDropDown(v);
                    if (listener != null) {
                        listener.show();
                    }
                }
            }

            @NonNull
            private View createAlbumView() {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_boxing_album, null);
                RecyclerView recyclerPop = (RecyclerView) contentView.findViewById(R.id.album_recycleview);
                recyclerPop.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerPop.addItemDecoration(new SpacesItemDecoration(2, 1));
                View albumShadow = contentView.findViewById(R.id.album_shadow);
                albumShadow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlbumPopup();
                    }
                });
                albumAdapter.setAlbumOnClickListener(new AlbumItemClickListener());
                recyclerPop.setAdapter(albumAdapter);
                return contentView;
            }
        });
    }

    /**
     * Makes a host-supplied button behave like the built-in complete button. The result still goes
     * out through finishSelection.
     */
    public void setFinishButton(TextView tvFinish, final SelectedMediaFinishListener selectedMediaFinishListener) {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoAdapter.getSelectedMedias().size() != 0
                        || videoAdapter.getSelectedMedias().size() != 0
                        ) {
                    finishSelection(photoAdapter.getSelectedMedias(), videoAdapter.getSelectedMedias());
                }
            }
        });
    }

    private void dismissAlbumPopup() {
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
        }
    }

    /**
     * The camera cell refuses to open once selectedPhotoCount has reached maxPhotoCount. Otherwise
     * it starts a capture into the "/bili/boxing" directory, which requires the context to be an
     * AppCompatActivity.
     */
    private class AddMediaClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

            photoAdapter.getSelectedMedias();
            if (selectedPhotoCount >= maxPhotoCount) {
                String error = getContext().getString(R.string.boxing_too_many_picture_fmt, maxPhotoCount);
                Toast.makeText(getContext(), error, (Toast.LENGTH_SHORT)).show();
                return;
            }
            openCamera((AppCompatActivity) getContext(), "/bili/boxing");
        }
    }

    /**
     * Permission handling mirrors requestStoragePermission and reuses request code 233. When the
     * shared config is in video mode it returns silently. The captured file arrives later through
     * cameraCallback.
     */
    public final void openCamera(Activity activity, String dirName) {
        try {
            boolean isHaveCameraPermisson = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getContext(), CAMERA_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
            if (!isHaveCameraPermisson) {
                ((AppCompatActivity) getContext()).requestPermissions(CAMERA_PERMISSIONS, 233);
                return;
            }
            if (BoxingManager.getInstance().getBoxingConfig().isVideoMode()) {
                return;
            }
            cameraHelper.takePicture(activity, null, dirName);
        } catch (IllegalArgumentException e) {
            onPermissionDenied(CAMERA_PERMISSIONS);
            return;
        } catch (IllegalStateException e) {
            onPermissionDenied(CAMERA_PERMISSIONS);
            return;
        }

    }

    /**
     * Selects an album in either the inline list or the popup, reloads the photo grid for it, and
     * closes the list.
     */
    private class AlbumItemClickListener implements BoxingAlbumAdapter.OnAlbumClickListener {
        @Override
        public void onClick(View v, int index) {
            BoxingAlbumAdapter adapter = albumAdapter;
            // Tapping the entry equal to adapter.getCurrentAlbumPos() skips the reload, but the list is still
            // closed below.
            if (adapter != null && adapter.getCurrentAlbumPos() != index) {
                List<AlbumEntity> albums = adapter.getAlums();
                // The position is updated before loading, so a second tap on the same entry
                // matches getCurrentAlbumPos and is skipped.
                adapter.setCurrentAlbumPos(index);
                AlbumEntity album = albums.get(index);
                loadPhotoPage(0, album.bucketId);
                if (albumTitleMode) {
                    if (null != titleView) {
                        titleView.setText(album.bucketName);
                    }
                } else {
                    if (null != albumTitleText) {
                        albumTitleText.setText(album.bucketName);
                    }
                }
                for (AlbumEntity albumEntity : albums) {
                    albumEntity.isSelected = false;
                }
                album.isSelected = true;
                adapter.notifyDataSetChanged();
            }
            // Closes whichever album list is in use: the popup in title mode, or the inline list
            // otherwise.
            if (albumTitleMode) {
                dismissAlbumPopup();
            } else {
                albumRecycler.setAnimation(fadeOutAnim);
                albumRecycler.setVisibility(GONE);
            }

        }
    }

    private void onPhotoItemClick(int position) {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        // When config.isItemClickIgnored() is true, taps on a cell are ignored. Selection then only happens through
        // photoCheckedListener.
        if (config.isItemClickIgnored()) {
            return;
        }
        BaseMedia media = photoAdapter.getAllMedias().get(position);
        togglePhotoSelection(position, media);

    }

    private void onVideoItemClick(int position) {
        // Video cell taps have no isItemClickIgnored check, unlike photo cells.
        BaseMedia media = videoAdapter.getAllMedias().get(position);
        toggleVideoSelection(position, media);
    }

    /**
     * Only ImageMedia items are handled, and any other type is ignored. The direction of the
     * toggle comes from the item's own selected flag.
     */
    private void togglePhotoSelection(int position, BaseMedia media) {


        if (media instanceof ImageMedia) {
            ImageMedia imageMedia = (ImageMedia) media;
            boolean toSelected = !imageMedia.isSelected();
            List<BaseMedia> selectedList = photoAdapter.getSelectedMedias();
            if (toSelected) {
                // The limit uses selectedPhotoCount, not the list size. With a maximum of 9 and a
                // count of 9, the tap only shows a toast.
                if (selectedPhotoCount >= (maxPhotoCount)) {
                    String overMsg = getContext().getString(R.string.boxing_too_many_picture_fmt, maxPhotoCount);
                    Toast.makeText(getContext(), overMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    BoxingLog.d("图片大小==" + imageMedia.getSize());
                    // With the default maxPhotoSize of 50, anything over 52428800 bytes is
                    // refused.
                    if (imageMedia.getSize() > 1024 * 1024 * maxPhotoSize) {
                        Toast.makeText(getContext(), getContext().getString(R.string.boxing_img_max_size_fmt, maxPhotoSize), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An item already in the list is not added twice. A GIF that reports
                    // isGifOverSize is refused before it is added.
                    if (!selectedList.contains(imageMedia)) {
                        if (imageMedia.isGifOverSize()) {
                            final String notifyFmt = getContext().getString(R.string.boxing_gif_too_big);
                            Toast.makeText(getContext(), notifyFmt, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selectedList.add(imageMedia);
                        selectedPhotoCount++;
                        if (photoCallback != null) {
                            photoCallback.onPhotoSelected(imageMedia);
                        }
                    }
                }
                checkSelectedMedia(photoAdapter.getAllMedias(), selectedList);

                // When config.isNeedCamera() holds, the row to refresh sits one place after the list index,
                // so position + 1 is notified. Refreshing position would redraw the wrong cell.
                if (BoxingManager.getInstance().getBoxingConfig().isNeedCamera()) {
                    photoAdapter.notifyItemChanged(position + 1);
                } else {
                    photoAdapter.notifyItemChanged(position);
                }

            } else {
                // Removal and the counter decrement happen only when the item is actually in the
                // list.
                if (selectedList.size() >= 1 && selectedList.contains(imageMedia)) {
                    selectedList.remove(imageMedia);
                    selectedPhotoCount--;
                    if (photoCallback != null) {
                        photoCallback.onPhotoUnselected(imageMedia);
                    }
                }
                checkSelectedMedia(photoAdapter.getAllMedias(), selectedList);

                // Multi-image mode redraws the whole grid. Otherwise only the tapped cell is
                // redrawn, with the same camera-cell offset used when selecting.
                if (BoxingManager.getInstance().getBoxingConfig().isMultiImageMode()) {

                    photoAdapter.notifyDataSetChanged();
                } else {

                    if (BoxingManager.getInstance().getBoxingConfig().isNeedCamera()) {
                        photoAdapter.notifyItemChanged(position + 1);
                    } else {
                        photoAdapter.notifyItemChanged(position);
                    }
                }
            }
            // Early returns above skip this, so the button only changes when the selection
            // actually changed.
            updateSelectCount(selectedList);

        }
    }

    private void toggleVideoSelection(int position, BaseMedia media) {
        // The empty check means a caller-supplied tip wins, and the resource string is used only
        // when none was given.
        if (TextUtils.isEmpty(videoMaxCountTip)) {
            videoMaxCountTip = getContext().getString(R.string.boxing_too_many_video_fmt);
        }
        List<BaseMedia> selectedList = videoAdapter.getSelectedMedias();

        // When videoAdapter.isContinueSelectVideo() is false, every tap only shows the limit tip and returns, so a tap
        // meant to deselect a video is refused as well. The duration check below also runs before
        // the selected state is read.
        if (!videoAdapter.isContinueSelectVideo()) {

            Toast.makeText(getContext(), videoMaxCountTip, Toast.LENGTH_SHORT).show();

            return;
        } else {
            // The cast assumes the video grid holds only VideoMedia items.
            VideoMedia videoMedia = (VideoMedia) media;
            // videoMaxLong is in seconds and is scaled by 1000 before being compared with
            // videoMedia.getDurationMs(). The default of 30 gives a limit of 30000.
            if (videoMedia.getDurationMs() > videoMaxLong * 1000) {
                Toast.makeText(getContext(), "视频时间不能大于" + videoMaxLong + "s", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean toSelected = !videoMedia.isSelected();
            if (toSelected) {
                // At the limit the tap is refused. With videoMaxCount 3 and three videos selected,
                // a fourth tap only shows the tip.
                if (selectedList.size() >= videoMaxCount) {
                    Toast.makeText(getContext(), videoMaxCountTip, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!selectedList.contains(videoMedia)) {
                    selectedList.add(videoMedia);
                    if (photoCallback != null) {
                        photoCallback.onVideoSelected(videoMedia);
                    }
                }
                // Flags are resynced before the limit check below, so the hiding pass sees the
                // updated selection.
                checkSelectedMedia(videoAdapter.getAllMedias(), selectedList);
                // 已达上限时隐藏其他视频的选择框
                if (selectedList.size() >= videoMaxCount) {
                    for (BaseMedia videomedia : videoAdapter.getAllMedias()
                            ) {
                        if (!videoMedia.getId().equals(videomedia.getId())) {
                            videomedia.setShowSelectedBox(false);
                        }
                    }
                }

                videoAdapter.notifyDataSetChanged();

            } else {
                // Matches by id rather than by object identity, so a stored copy of the same video
                // is removed as well.
                if (selectedList.size() >= 1) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).getId().equals(videoMedia.getId())) {
                            selectedList.remove(selectedList.get(i));
                        }
                    }
                    if (photoCallback != null) {
                        photoCallback.onVideoUnselected(videoMedia);
                    }

                }
                checkSelectedMedia(videoAdapter.getAllMedias(), selectedList);
                // After a removal the list is below the limit again, so every video's selection
                // box is shown.
                for (BaseMedia videomedia : videoAdapter.getAllMedias()
                        ) {
                    videomedia.setShowSelectedBox(true);
                }

                if (BoxingManager.getInstance().getBoxingConfig().isMultiImageMode()) {

                    videoAdapter.notifyDataSetChanged();
                } else {

                    if (BoxingManager.getInstance().getBoxingConfig().isNeedCamera()) {
                        videoAdapter.notifyItemChanged(position + 1);
                    } else {
                        videoAdapter.notifyItemChanged(position);
                    }
                }

            }

            // Runs after both select and deselect, so the badge and button follow the video list
            // while this tab is active.
            updateSelectCount(selectedList);
        }
    }

    private void updateSelectCount(List<BaseMedia> selectedList) {

        // A null list or a button that is not yet assigned leaves the finish area unchanged.
        if (completeButton == null || selectedList == null) {
            return;
        }


        // The upper bound is videoMaxCount for a video list and maxPhotoCount otherwise. With a
        // max of 9, one to nine selected enables the button, while zero or ten disables it and
        // hides the badge.
        int maxCount = selectedList.size() > 0 && selectedList.get(0) instanceof VideoMedia ? videoMaxCount : maxPhotoCount;
        boolean isAnySelected = selectedList.size() > 0 && selectedList.size() <= maxCount;
        completeButton.setEnabled(isAnySelected);
        // The text is updated even when the badge ends up hidden, so it is current when shown
        // again.
        selectedCountView.setText(String.valueOf(selectedList.size()));
        if (isAnySelected) {
            if (showCount) {
                selectedCountView.setVisibility(VISIBLE);
            }
            // The enabled colour comes from the shared config, and the disabled colour comes from
            // a local resource.
            completeButton.setTextColor(ContextCompat.getColor(getContext(), BoxingManager.getInstance().getBoxingConfig().getFinishTextColorRes()));
        } else {
            selectedCountView.setVisibility(GONE);
            completeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.puplic_unable));
        }

    }

    /**
     * Marks the captured photo selected, adds it to the selection unless it is already there or is
     * an oversized GIF, then puts it at the front of the grid and counts it. The maxPhotoCount
     * check happened in AddMediaClickListener before the camera opened. The GIF refusal returns
     * before the photo is inserted into the grid.
     */
    private void addCapturedPhoto(BaseMedia baseMedia) {
        if (baseMedia == null || !(baseMedia instanceof ImageMedia)) {
            return;
        }

        ImageMedia imageMedia = (ImageMedia) baseMedia;
        imageMedia.setSelected(true);
        List<BaseMedia> selectedList = photoAdapter.getSelectedMedias();
        if (!selectedList.contains(imageMedia)) {
            if (imageMedia.isGifOverSize()) {
                final String notifyFmt = getContext().getString(R.string.boxing_gif_too_big);
                Toast.makeText(getContext(), notifyFmt, Toast.LENGTH_SHORT).show();
                return;
            }
            selectedList.add(imageMedia);
            if (photoCallback != null) {
                photoCallback.onPhotoSelected(imageMedia);
            }
        }
        updateSelectCount(selectedList);
        List<BaseMedia> mediaList = photoAdapter.getAllMedias();
        // Inserting at index 0 puts the new photo first in the grid's list. The full redraw below
        // covers the shifted positions.
        mediaList.add(0, imageMedia);
        selectedPhotoCount++;
        checkSelectedMedia(photoAdapter.getAllMedias(), selectedList);
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Without a config the photo limit defaults to 9.
     */
    public final int getMaxCount() {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config == null) {
            return 9;
        }
        return config.getMaxCount();
    }

    /**
     * Without a config the size limit defaults to 50 megabytes.
     */
    public final int getMaxSize() {

        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config == null) {
            return 50;
        }
        return config.getMaxSize();
    }


    /**
     * Packs both lists into an Intent as parcelable extras under separate keys and hands the
     * Intent and lists to photoCallback.onFinish. Without a callback nothing happens. The casts
     * require the lists to be ArrayList instances at runtime.
     */
    public void finishSelection(@NonNull List<BaseMedia> medias, @NonNull List<BaseMedia> videomedias) {

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("com.bilibili.boxing.Boxing.photo.result", (ArrayList<? extends Parcelable>) medias);
        intent.putParcelableArrayListExtra("com.bilibili.boxing.Boxing.video.result", (ArrayList<? extends Parcelable>) videomedias);
        if (photoCallback != null) {
            photoCallback.onFinish(intent, medias, videomedias);
        }

    }

}
