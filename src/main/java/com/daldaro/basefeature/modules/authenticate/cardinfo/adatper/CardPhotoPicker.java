/*
 * Lets a FragmentActivity get one image from the camera or the gallery and passes it to the
 * callback given to pickPhoto. A pick first checks the storage and camera permissions. If any is
 * denied, it requests them with code 1 and waits for the host to forward
 * onRequestPermissionsResult; otherwise it shows the option dialog at once. The dialog choice
 * starts the camera or a gallery activity, and the host must also forward onActivityResult so the
 * chosen media reaches the stored callback. The callback, the lazily built dialog and the camera
 * helper are kept across picks.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.dialog.PhotoPickOptionDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnSingleLocalPhotoSelectResultCallback;
import com.daldaro.commlibrary.CollectionUtil;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.CameraPickerUtil;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Use one instance per host activity, because permission requests and activity starts are issued
 * against that activity and rely on it to route results back.
 */
public class CardPhotoPicker {
    private final FragmentActivity activity;
    /**
     * Built the first time it is shown and reused afterwards, so its click listener is attached
     * only once.
     */
    private PhotoPickOptionDialog optionDialog;
    private CameraPickerUtil cameraPicker;
    /**
     * Replaced on each pickPhoto call, so only the latest callback receives results, even results
     * of a pick started earlier.
     */
    private OnSingleLocalPhotoSelectResultCallback<ImageMedia> photoCallback;

    public CardPhotoPicker(@NonNull FragmentActivity activity) {
        this.activity = activity;
        cameraPicker = new CameraPickerUtil(activity, null);
    }

    /**
     * Stores the callback before any asynchronous step, because the photo arrives later through
     * onActivityResult or the camera listener.
     */
    public void pickPhoto(OnSingleLocalPhotoSelectResultCallback<ImageMedia> resultCallback) {
        this.photoCallback = resultCallback;
        requestPermissionsAndPick();
    }

    /**
     * Collects only the permissions still denied, so an app that already holds all three goes
     * straight to the dialog with no system prompt.
     */
    private void requestPermissionsAndPick() {
        List<String> needRequestFor = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            needRequestFor.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            needRequestFor.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            needRequestFor.add(Manifest.permission.CAMERA);
        }

        if (CollectionUtil.isEmpty(needRequestFor)) {
            showPickOptionDialog();
        } else {
            // 权限请求码 1
            ActivityCompat.requestPermissions(
                    activity,
                    needRequestFor.toArray(new String[needRequestFor.size()]),
                    1
            );
        }
    }

    /**
     * Shows the dialog only when every result is granted. The loop breaks at the first denial, and
     * the last index shows the dialog only if no earlier entry broke out. An empty result array
     * shows nothing. Example: granted, denied, granted stops at index 1.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {

            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    break;
                }

                if (i == grantResults.length - 1 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showPickOptionDialog();
                }
            }
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled gallery or camera, is ignored and the
     * callback is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册选图返回
                case 0: {

                    // Only the first media is used, matching the single-image mode set when the
                    // gallery was started, and it is cast to ImageMedia.
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (!CollectionUtil.isEmpty(medias) && photoCallback != null) {
                        photoCallback.onGetPhoto((ImageMedia) medias.get(0));
                    }
                    break;
                }

                // 拍照返回
                case 8193: {
                    // The camera helper finishes the capture itself and reports through the
                    // listener set when the camera option was chosen.
                    cameraPicker.onActivityResult(requestCode, resultCode);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Creates the dialog on first use, then adds it to the fragment manager unless it is already
     * added.
     */
    private void showPickOptionDialog() {

        if (optionDialog == null) {
            optionDialog = new PhotoPickOptionDialog();
            optionDialog.setOnItemClickListener(new PhotoPickOptionDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int clickType) {

                    // 0: 拍照, 1: 相册, 2: 取消
                    switch (clickType) {
                        case 0: {

                            optionDialog.dismissAllowingStateLoss();
                            // The listener is set again on each camera choice and always delivers
                            // to the current photoCallback field. A null media and a camera error
                            // both show the same toast.
                            cameraPicker.setCameraPickListener(new CameraPickerUtil.CameraPickListener() {
                                @Override
                                public void onCameraFinish(BaseMedia baseMedia) {

                                    if (baseMedia != null) {
                                        if (photoCallback != null) {
                                            photoCallback.onGetPhoto((ImageMedia) baseMedia);
                                        }
                                    } else {
                                        ToastUtils.showToast(R.string.internet_error);
                                    }
                                }

                                @Override
                                public void onCameraError() {
                                    ToastUtils.showToast(R.string.internet_error);
                                }
                            });
                            cameraPicker.takePicture(activity, null);

                            break;
                        }

                        case 1: {

                            optionDialog.dismissAllowingStateLoss();

                            // Single-image mode with item clicks ignored. It starts with request
                            // code 0, the case in which onActivityResult reads the gallery result.
                            BoxingConfig localConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                                    .withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
                            localConfig.setItemClickIgnored(true);
                            localConfig.withFinishTextColorRes(R.color.color_309BDF);
                            Boxing.of(localConfig)
                                    .withIntent(activity, BoxingActivity.class)
                                    .start(activity, 0);
                            break;
                        }

                        case 2: {

                            optionDialog.dismissAllowingStateLoss();
                            break;
                        }

                        default:
                            break;
                    }
                }
            });
        }

        // Runs pending transactions first so isAdded reflects an add committed moments ago;
        // without this, two quick calls could add the dialog twice.
        activity.getSupportFragmentManager().executePendingTransactions();
        if (!optionDialog.isAdded()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(optionDialog, "PhotoPickOptionDialog");
            // Allows the commit even after the activity has saved its state, at the cost of the
            // dialog possibly not being restored.
            ft.commitAllowingStateLoss();
        }
    }
}
