// Stand-in for Boxing's (com.bilibili:boxing, not served) BaseMedia: a picture or video on the device, as the picker lists and returns it.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    public enum TYPE {
        IMAGE, VIDEO
    }

    protected transient String id;
    protected String path;
    protected String size;
    private boolean selected;
    private boolean showSelectedBox = true;
    private transient int selectedNum;

    public BaseMedia() {
    }

    public BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    protected BaseMedia(Parcel in) {
        id = in.readString();
        path = in.readString();
        size = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract TYPE getType();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The size in bytes, 0 when unknown. */
    public long getSize() {
        try {
            return size == null ? 0 : Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowSelectedBox() {
        return showSelectedBox;
    }

    public void setShowSelectedBox(boolean showSelectedBox) {
        this.showSelectedBox = showSelectedBox;
    }

    /** The place in the selection, counted from 1; 0 when not selected. */
    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    /** Media are the same item when their ids, or without ids their paths, match. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseMedia) || o.getClass() != getClass()) {
            return false;
        }
        BaseMedia other = (BaseMedia) o;
        return id != null ? id.equals(other.id) : path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : path != null ? path.hashCode() : 0;
    }
}
