package cn.taldanor.dt.basicres.helper;

import android.app.Activity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingBottomSheetPhotoAndVideoActivity;

import java.util.ArrayList;
import java.util.List;

import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

/**
 * 打开图片选择页，已选的图片一并带入；结果以请求码 REQUEST_CODE 回到调用页的 onActivityResult（Boxing.getResult）
 */
public class ImagePicker {

    public static final int REQUEST_CODE = 1024;
    private static final int DEFAULT_MAX = 9;

    private final Activity activity;
    private final ArrayList<PhotoWallModel> selected;
    private final int maxCount;

    public ImagePicker(Activity activity, ArrayList<PhotoWallModel> selected) {
        this(activity, selected, DEFAULT_MAX);
    }

    public ImagePicker(Activity activity, List<PhotoWallModel> selected, int maxCount) {
        this.activity = activity;
        this.selected = selected == null ? new ArrayList<PhotoWallModel>() : new ArrayList<>(selected);
        this.maxCount = maxCount;
    }

    /**
     * @param camera whether the picker offers the camera
     * @param video  whether videos are picked instead of pictures
     */
    public void startPicker(boolean camera, boolean video) {
        BoxingConfig config = new BoxingConfig(video ? BoxingConfig.Mode.VIDEO : BoxingConfig.Mode.MULTI_IMG)
                .withMaxCount(maxCount);
        if (camera) {
            config.needCamera();
        }
        Boxing.of(config)
                .withIntent(activity, BoxingBottomSheetPhotoAndVideoActivity.class, selected)
                .start(activity, REQUEST_CODE);
    }
}
