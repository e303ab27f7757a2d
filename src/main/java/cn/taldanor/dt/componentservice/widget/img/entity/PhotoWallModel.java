/*
 * Holds one tile of a photo wall on top of the picker's media base type. The tile carries a local
 * path, an optional network URL, flags for the add-button tile, the delete badge, network origin
 * and video, and an int upload state. The Parcel constructor and writeToParcel pass the same
 * fields in the same order, after the base class's own data, so a new parcelled field must go at
 * the same position in both. isSelected, selectedNum, createTime and imageDescription are not
 * parcelled and come back as defaults on the receiving side.
 */
package cn.taldanor.dt.componentservice.widget.img.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldaro.commlibrary.StringUtils;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.Serializable;

public class PhotoWallModel extends BaseMedia implements Parcelable, Serializable {
    /**
     * Set through setSelected and not written to the parcel, so it resets to false after the model
     * crosses a Parcel.
     */
    public boolean isSelected;
    /**
     * Backs the getSelectedNum and setSelectedNum overrides of the base type; it is not parcelled
     * either.
     */
    public int selectedNum;
    /*
     * 未上传
     */
    public static final int UPLOAD_NO = 0;        //未上传
    /*
     * 成功
     */
    public static final int UPLOAD_SUCCESS = -1; //成功
    /**
     * The upload states are plain ints, not an enum, and success is -1. The field default of 0
     * equals UPLOAD_NO, so a freshly built model counts as not uploaded until setUploadStatus
     * changes it.
     */
    public static final int UPLOAD_ING = 1;  //上传中
    /*
     * 失败
     */
    public static final int UPLOAD_FAIL = 2;  //失败
    /**
     * Returned by the getId override, so the base type's callers see this value as the media id;
     * it is the first field written after the base data.
     */
    private String id;
    /*
     * 图片地址
     */
    private String photoUrl;
    /*
     * 该图片的状态
     */
    private String photoState;
    /*
     * 网络图片的地址
     */
    private String photoNetUrl;
    /*
     * 是否是网络图片
     */
    private boolean isNetPict;
    /*
     * 是否显示删除按钮图片
     */
    private boolean isShowDelete = true;
    /*
     * 是否是选择图片按钮
     */
    private boolean isAdd;

    private boolean isVideo;
    /*
     * 图片上传状态 0:未上传 -1：上传成功 1：上传中 2：上传失败
     */
    private int uploadStatus;

    //创建时间
    private String createTime;

    private String imageDescription;//图片说明

    public PhotoWallModel() {
    }

    /**
     * Reads must mirror writeToParcel exactly: three strings, four booleans stored as one byte
     * each, the upload status int, and photoNetUrl last. Reading one field out of order shifts
     * every field after it.
     */
    protected PhotoWallModel(Parcel in) {
        super(in);
        id = in.readString();
        photoUrl = in.readString();
        photoState = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isNetPict = in.readByte() != 0;
        isShowDelete = in.readByte() != 0;
        isAdd = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        uploadStatus = in.readInt();
        photoNetUrl = in.readString();
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, which is why the Parcel constructor calls super(in) before
        // reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(photoUrl);
        dest.writeString(photoState);
        dest.writeByte((byte) (isNetPict ? 1 : 0));
        dest.writeByte((byte) (isShowDelete ? 1 : 0));
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeInt(uploadStatus);
        dest.writeString(photoNetUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    public static int getUploadNo() {
        return UPLOAD_NO;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }


    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isNetPict() {
        return isNetPict;
    }

    public void setNetPict(boolean netPict) {
        isNetPict = netPict;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public int getSelectedNum() {
        return selectedNum;
    }

    @Override
    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    /**
     * Always reports IMAGE, whatever isVideo holds.
     */
    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoState() {
        return photoState;
    }

    public void setPhotoState(String photoState) {
        this.photoState = photoState;
    }


    /**
     * A photo is shown from its network URL when StringUtils.isValidString accepts it. Otherwise
     * the local photoUrl is returned, so callers always get one of the two addresses.
     */
    public String getPhotoNetUrl() {
        if (StringUtils.isValidString(photoNetUrl)) {
            return photoNetUrl;
        }
        return photoUrl;
    }

    public void setPhotoNetUrl(String photoNetUrl) {
        this.photoNetUrl = photoNetUrl;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    /** A drawable shown instead of the photo's URL; -1 as every photo here comes from a URL. */
    public int getPhotoDrawable() {
        // Constant -1, independent of any field.
        return -1;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which holds the read order.
     */
    public static final Creator<PhotoWallModel> CREATOR = new Creator<PhotoWallModel>() {
        @Override
        public PhotoWallModel createFromParcel(Parcel in) {
            return new PhotoWallModel(in);
        }

        @Override
        public PhotoWallModel[] newArray(int size) {
            return new PhotoWallModel[size];
        }
    };
}
