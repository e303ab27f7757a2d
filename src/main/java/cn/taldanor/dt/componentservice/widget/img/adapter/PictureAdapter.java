/*
 * Binds each PhotoWallModel into a grid cell, either as the add button or as a picture with
 * delete, play, progress, retry and load-more overlays, and uploads pictures through ImageUploader
 * as their status requires. ItemPictureView drives it: bindPictureView supplies the add/delete
 * listener, the view passed back with each action and the cell layout params; setLoadMoreLimit
 * caps the visible cells; setUploadListener receives the server id of each successful upload.
 * Upload results set the model's status and rebind that cell by its position so the overlays
 * follow.
 */
package cn.taldanor.dt.componentservice.widget.img.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.R;
import cn.taldanor.dt.basicres.comm.entity.UpImageEntity;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import cn.taldanor.dt.componentservice.widget.img.listener.AddMorePictureListener;
import cn.taldanor.dt.componentservice.widget.img.listener.UploadImageListener;
import cn.taldanor.dt.componentservice.widget.img.upload.ImageUploader;

import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commlibrary.display.DisplayUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.io.File;

/**
 * Grid adapter for ItemPictureView. Upload status on PhotoWallModel works as follows: UPLOAD_NO
 * starts an upload when the item is bound, UPLOAD_ING shows progress, UPLOAD_FAIL shows the failed
 * retry view, and UPLOAD_SUCCESS or any other value means done.
 */
public class PictureAdapter extends CommonAdapter {

    /**
     * Called with a null model when the add cell is tapped and with the chosen model after a
     * delete is confirmed.
     */
    private AddMorePictureListener addListener;
    private UploadImageListener uploadListener;

    private ItemPictureView pictureView;
    /**
     * Created in bindPictureView with a 10dp top margin; every bound cell gets these params.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private boolean deletable = true;
    /**
     * Passed unchanged to ImageUploader.uploadPhoto; 1 unless setUploadType changes it.
     */
    private int uploadType = 1;
    private boolean showLoadMore;
    /**
     * Caps getItemCount, and its last visible position is the one that can show the load-more
     * overlay.
     */
    private int loadMoreLimit;
    private Context context;

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // Every item in the data list has to be a PhotoWallModel or this cast throws.
        bindItem(holder, (PhotoWallModel) item, position);
    }

    public PictureAdapter(Context context) {
        super(context, R.layout.common_item_picture);
        this.context = context;
    }

    public PictureAdapter(Context context, float width) {
        super(context, R.layout.common_item_picture_75px);
        this.context = context;
    }




    public void setLoadMoreLimit(int maxNum, boolean showLoadMore) {
        this.loadMoreLimit = maxNum;
        this.showLoadMore = showLoadMore;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setUploadListener(UploadImageListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 绑定图片添加或删除监听
     */
    public void bindPictureView(AddMorePictureListener addListener, ItemPictureView pictureView) {
        this.addListener = addListener;
        itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.topMargin = DisplayUtils.dp2px(context, 10.0F);
        this.pictureView = pictureView;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * 绑定视图和点击事件
     */
    public void bindItem(final CommonViewHolder holder, final PhotoWallModel pictureModel, final int position) {
        holder.getConvertView().setLayoutParams(itemLayoutParams);

        // Cells are recycled, so each overlay is reset to hidden before this model's state turns
        // the right ones back on.
        holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        holder.getView(R.id.iv_play).setVisibility(View.GONE);
        holder.getView(R.id.ll_failed).setVisibility(View.GONE);

        holder.getView(R.id.tv_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the status to UPLOAD_NO and uploads at once, without waiting for a
                // rebind.
                pictureModel.setUploadStatus(PhotoWallModel.UPLOAD_NO);
                uploadPicture(pictureModel, holder, position);
            }
        });

        holder.getView(R.id.progressBar_picture).setVisibility(View.GONE);
        if (!pictureModel.isAdd()) {
            // Drops the add-button listener a recycled add cell may have left on the image.
            holder.getView(R.id.iv_picture_logo).setOnClickListener(null);
            holder.getView(R.id.iv_picture_logo).setClickable(false);
            // For a local picture the same field holds a file path, which is loaded as a file Uri.
            if (pictureModel.isNetPict()) {
                ImageLoader2.getInstance().load(mContext, pictureModel.getPhotoNetUrl(), (ImageView) holder.getView(R.id.iv_picture_logo));
            } else {
                ImageLoader2.getInstance().load(mContext, Uri.fromFile(new File(pictureModel.getPhotoNetUrl())), (ImageView) holder.getView(R.id.iv_picture_logo));
            }

            if (pictureModel.isVideo()) {
                holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            }


            // The delete button needs both the model's own flag and the adapter-wide deletable
            // flag.
            if (pictureModel.isShowDelete() && deletable) {
                holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(pictureModel, pictureView);
                    }
                });
            }

            // Example with limit 9 and 12 items: 9 cells show, and the ninth is covered with "4张",
            // the hidden 3 plus the covered one (12 - 9 + 1).
            if (position == loadMoreLimit - 1 && mDatas.size() > loadMoreLimit && showLoadMore) {
                holder.getView(R.id.ll_load_more).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_picture_num, (mDatas.size() - loadMoreLimit + 1) + "张");
            } else {
                holder.getView(R.id.ll_load_more).setVisibility(View.GONE);
            }

            switch (pictureModel.getUploadStatus()) {
                // Binding an UPLOAD_NO item starts its upload, so an upload begins when the item is
                // first shown.
                case PhotoWallModel.UPLOAD_NO:
                    holder.getView(R.id.progressBar_picture).setVisibility(View.VISIBLE);
                    uploadPicture(pictureModel, holder, position);
                    break;
                case PhotoWallModel.UPLOAD_ING:
                    holder.getView(R.id.progressBar_picture).setVisibility(View.VISIBLE);
                    break;
                case PhotoWallModel.UPLOAD_FAIL:
                    holder.getView(R.id.ll_failed).setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.getView(R.id.ll_failed).setVisibility(View.GONE);
                    holder.getView(R.id.progressBar_picture).setVisibility(View.GONE);
                    break;
            }
        } else {
            // The add cell shows the add-button drawable instead of a picture.
            holder.setImageResource(R.id.iv_picture_logo, R.drawable.common_case_photo_add_btn);
            holder.getView(R.id.iv_picture_logo).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // A null model tells the listener this is an add and not a delete.
                    addListener.addOrDeletePicture(null, pictureView);
                }
            });

        }

    }

    /**
     * 上传图片到服务器
     *
     * @param pictureModel 图片模型
     */
    public void uploadPicture(final PhotoWallModel pictureModel, final CommonViewHolder holder, final int position) {
        // The model, holder and position are captured at call time; the callbacks below update
        // that model and rebind that position.
        ImageUploader.uploadPhoto(pictureModel, new HttpSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleResponse(((BaseResponse<UpImageEntity>) obj));
            }

            public void handleResponse(BaseResponse<UpImageEntity> baseResponse) {
                // The listener gets the response key before the model's id is set to the same
                // value.
                if (baseResponse.isResponseStatus()) {
                    pictureModel.setUploadStatus(PhotoWallModel.UPLOAD_SUCCESS);
                    if (uploadListener != null) {
                        uploadListener.uploadSucceed(baseResponse.getResponsePk());
                    }
                    pictureModel.setId(baseResponse.getResponsePk());

                } else {
                    pictureModel.setUploadStatus(PhotoWallModel.UPLOAD_FAIL);
                    // Shows the failure view at once, before the rebind below draws it again from
                    // the new status.
                    holder.getView(R.id.ll_failed).setVisibility(View.VISIBLE);
                }

                // Rebinding shows the new status. UPLOAD_SUCCESS hides both the progress view and
                // the failure view.
                notifyItemChanged(position);
            }

            @Override
            protected void onError() {
                super.onError();
                // Network or request errors mark the model as failed, so the rebind shows the
                // retry view.
                pictureModel.setUploadStatus(PhotoWallModel.UPLOAD_FAIL);
                notifyItemChanged(position);
            }

            @Override
            protected void onFailure(BaseResponse baseResponse) {
                // A failed response is treated like an error: status becomes UPLOAD_FAIL and the
                // cell is rebound.
                pictureModel.setUploadStatus(PhotoWallModel.UPLOAD_FAIL);
                notifyItemChanged(position);
            }
        }, uploadType);
    }


    /**
     * 确认删除弹出框
     *
     * @param pictureModel 图片模型
     */
    private void confirmDelete(final PhotoWallModel pictureModel, final ItemPictureView pictureView) {
        // Not cancelable; only the positive button passes the model on to the listener, and both
        // buttons close the dialog.
        new DialogHelper(context).showAlertWithButton("确定删除该图片吗？", "删除", "取消", false, new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveButton() {
                onDialogDismiss();
                if (addListener != null) {
                    addListener.addOrDeletePicture(pictureModel, pictureView);
                }
            }

            @Override
            public void onNegativeButton() {
                onDialogDismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Shows at most loadMoreLimit cells: with a limit of 9, 12 items give 9 cells and 5 items
        // give 5.
        return (mDatas.size() > loadMoreLimit ? loadMoreLimit : mDatas.size());
    }
}
