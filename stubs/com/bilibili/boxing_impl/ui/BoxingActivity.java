// Stand-in for Boxing UI's (com.bilibili:boxing-impl, not served) BoxingActivity: a grid of the device's pictures; returns the pick, cropped through the app's cropper when the config asks.
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.presenter.PickerContract;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.bilibili.boxing.utils.CameraPickerHelper;
import com.bilibili.boxing_impl.R;
import com.bilibili.boxing_impl.adapter.BoxingMediaAdapter;
import com.bilibili.boxing_impl.view.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends AppCompatActivity implements PickerContract.View {
    private static final int REQ_PERMISSION = 233;
    private static final int REQ_CROP = 0x2002;

    private BoxingConfig config;
    private PickerContract.Presenter presenter;
    private BoxingMediaAdapter adapter;
    private CameraPickerHelper cameraHelper;
    private TextView finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing);
        config = BoxingManager.getInstance().getBoxingConfig();
        finishButton = (TextView) findViewById(R.id.boxing_finish_btn);
        if (config.getFinishTextRes() != 0) {
            finishButton.setText(config.getFinishTextRes());
        }
        finishButton.setVisibility(config.isSingleImageMode() ? View.GONE : View.VISIBLE);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.getSelectedMedias().isEmpty()) {
                    onFinish(adapter.getSelectedMedias());
                }
            }
        });
        RecyclerView grid = (RecyclerView) findViewById(R.id.boxing_media_recycler);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 4));
        adapter = new BoxingMediaAdapter(this);
        adapter.setOnMediaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMediaClick((Integer) v.getTag(R.id.tv_item_check));
            }
        });
        adapter.setOnCheckedListener(new BoxingMediaAdapter.OnMediaCheckedListener() {
            @Override
            public void onChecked(int position, View checkView, BaseMedia media) {
                toggle(position, media);
            }
        });
        adapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraHelper.takePicture(BoxingActivity.this, null, "/bili/boxing");
            }
        });
        grid.setAdapter(adapter);
        cameraHelper = new CameraPickerHelper();
        cameraHelper.setCallback(new CameraPickerHelper.Callback() {
            @Override
            public void onFinish(CameraPickerHelper helper) {
                ImageMedia media = new ImageMedia(new File(helper.getPath()));
                media.setContentResolver(getAppCr());
                if (config.isSingleImageMode()) {
                    pick(media);
                } else {
                    adapter.getAllMedias().add(0, media);
                    toggle(0, media);
                }
            }

            @Override
            public void onError(CameraPickerHelper helper) {
            }
        });
        presenter = new PickerPresenter(this);
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            presenter.loadMedias(0, AlbumEntity.DEFAULT_BUCKET_ID);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQ_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.loadMedias(0, AlbumEntity.DEFAULT_BUCKET_ID);
        } else {
            Toast.makeText(this, R.string.boxing_storage_permission_deny, Toast.LENGTH_SHORT).show();
        }
    }

    /** A single picker picks the tapped picture; a multiple one toggles it. */
    private void onMediaClick(int position) {
        BaseMedia media = adapter.getAllMedias().get(position);
        if (config.isSingleImageMode()) {
            pick(media);
        } else {
            toggle(position, media);
        }
    }

    private void pick(BaseMedia media) {
        if (config.isNeedCrop()) {
            BoxingCrop.getInstance().onStartCrop(this, cropFragment(), config.getCropOption(), media.getPath(), REQ_CROP);
        } else {
            List<BaseMedia> result = new ArrayList<>();
            result.add(media);
            onFinish(result);
        }
    }

    /** The picker's fragment, as in Boxing: the cropper starts from it and hands its result back to it. */
    private Fragment cropFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("crop");
        if (fragment == null) {
            fragment = new CropFragment();
            getSupportFragmentManager().beginTransaction().add(fragment, "crop").commitNow();
        }
        return fragment;
    }

    public static class CropFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ((BoxingActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void toggle(int position, BaseMedia media) {
        List<BaseMedia> selected = adapter.getSelectedMedias();
        if (selected.contains(media)) {
            selected.remove(media);
        } else if (selected.size() >= config.getMaxCount()) {
            Toast.makeText(this, getString(R.string.boxing_too_many_picture_fmt, config.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        presenter.checkSelectedMedia(adapter.getAllMedias(), selected);
        adapter.notifyDataSetChanged();
        finishButton.setEnabled(!selected.isEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraPickerHelper.REQ_CODE_CAMERA) {
            cameraHelper.onActivityResult(requestCode, resultCode);
        } else if (requestCode == REQ_CROP && resultCode == RESULT_OK) {
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null && output.getPath() != null) {
                List<BaseMedia> result = new ArrayList<>();
                result.add(new ImageMedia(new File(output.getPath())));
                onFinish(result);
            }
        }
    }

    @Override
    public void setPresenter(PickerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMedia(List<BaseMedia> medias, int totalCount) {
        presenter.checkSelectedMedia(medias, adapter.getSelectedMedias());
        adapter.addAllData(medias);
    }

    @Override
    public void showAlbum(List<AlbumEntity> albums) {
    }

    @Override
    public void clearMedia() {
        adapter.clearData();
    }

    /** Returns the pick to the caller, read back with Boxing.getResult. */
    @Override
    public void onFinish(List<BaseMedia> result) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Boxing.EXTRA_PHOTO_RESULT, new ArrayList<>(result));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public ContentResolver getAppCr() {
        return getApplicationContext().getContentResolver();
    }

    @Override
    public void startCrop(BaseMedia media, int requestCode) {
        BoxingCrop.getInstance().onStartCrop(this, cropFragment(), config.getCropOption(), media.getPath(), requestCode);
    }

    @Override
    public void setPickerConfig(BoxingConfig config) {
        this.config = config;
    }
}
