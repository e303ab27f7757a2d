// Stand-in for the app's modified Boxing (com.bilibili:boxing, not served) BoxingConfig: what the picker shows and how much it lets pick.
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private boolean needCamera;
    private int cameraRes;
    private boolean needGif = true;
    private boolean itemClickIgnored;
    private int maxCount = 9;
    private int maxSizeMb = 50;
    private int mediaPlaceHolderRes;
    private int mediaCheckedRes;
    private int mediaUncheckedRes;
    private int videoDurationRes;
    private int finishTextRes;
    /** The finish button's text colour while something is picked. */
    private int finishTextColorRes = com.bilibili.boxing_impl.R.color.pop_text_photo;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public boolean isSingleImageMode() {
        return mode == Mode.SINGLE_IMG;
    }

    public boolean isMultiImageMode() {
        return mode == Mode.MULTI_IMG;
    }

    public boolean isVideoMode() {
        return mode == Mode.VIDEO;
    }

    public BoxingConfig needCamera() {
        needCamera = true;
        return this;
    }

    /** Offers the camera as the first item, shown with the given icon. */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return needCamera();
    }

    public void setNeedCamera(boolean needCamera) {
        this.needCamera = needCamera;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    public void needGif(boolean needGif) {
        this.needGif = needGif;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    /** When set, a tap on a picture does not toggle it in the shared photo and video sheet. */
    public void setItemClickIgnored(boolean ignored) {
        itemClickIgnored = ignored;
    }

    public boolean isItemClickIgnored() {
        return itemClickIgnored;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** The largest picture that may be picked, in MB. */
    public int getMaxSize() {
        return maxSizeMb;
    }

    public BoxingConfig withMediaPlaceHolderRes(int res) {
        mediaPlaceHolderRes = res;
        return this;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }

    public void withMediaCheckedRes(int res) {
        mediaCheckedRes = res;
    }

    public int getMediaCheckedRes() {
        return mediaCheckedRes;
    }

    public void withMediaUncheckedRes(int res) {
        mediaUncheckedRes = res;
    }

    public int getMediaUncheckedRes() {
        return mediaUncheckedRes;
    }

    public BoxingConfig withVideoDurationRes(int res) {
        videoDurationRes = res;
        return this;
    }

    public int getVideoDurationRes() {
        return videoDurationRes;
    }

    public void withFinishText(int res) {
        finishTextRes = res;
    }

    public int getFinishTextRes() {
        return finishTextRes;
    }

    public void withFinishTextColorRes(int res) {
        finishTextColorRes = res;
    }

    public int getFinishTextColorRes() {
        return finishTextColorRes;
    }

    public void withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public boolean isNeedCrop() {
        return cropOption != null;
    }
}
