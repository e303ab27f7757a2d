/*
 * Callback through which a picture tile reports an add or delete tap, passing the tapped model
 * together with the ItemPictureView that shows it.
 */
package cn.taldanor.dt.componentservice.widget.img.listener;

import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

public interface AddMorePictureListener {
    /**
     * 上传和删除图片
     */
    void addOrDeletePicture(PhotoWallModel photoWallModel, ItemPictureView root);
}
