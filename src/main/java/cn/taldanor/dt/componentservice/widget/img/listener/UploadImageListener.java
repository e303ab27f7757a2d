/*
 * Callback that receives the id of an image once its upload has succeeded.
 */
package cn.taldanor.dt.componentservice.widget.img.listener;

public interface UploadImageListener {
    void uploadSucceed(String imgId);
}
