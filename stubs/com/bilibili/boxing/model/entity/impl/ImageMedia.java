// Stand-in for the app's modified Boxing (com.bilibili:boxing, not served) ImageMedia: a picture on the device or at a URL, with its compression.
package com.bilibili.boxing.model.entity.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Parcel;
import android.provider.MediaStore;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.compresshelper.CompressHelper;

import java.io.File;

public class ImageMedia extends BaseMedia {
    /** A GIF larger than this cannot be picked. */
    private static final long MAX_GIF_SIZE = 1024 * 1024;

    private String mimeType;
    private String imageUrl;
    private int resId;
    private String title;
    private String description;
    private boolean deletable;
    private String compressedPath;
    private CompressHelper compressHelper;

    public ImageMedia() {
    }

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    public ImageMedia(File file) {
        super(String.valueOf(System.currentTimeMillis()), file.getAbsolutePath());
        size = String.valueOf(file.length());
        mimeType = "image/jpeg";
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mimeType = in.readString();
        imageUrl = in.readString();
        resId = in.readInt();
        compressedPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mimeType);
        dest.writeString(imageUrl);
        dest.writeInt(resId);
        dest.writeString(compressedPath);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel in) {
            return new ImageMedia(in);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isGifOverSize() {
        return isGif() && getSize() > MAX_GIF_SIZE;
    }

    /** The web address of a picture shown from the network. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** A drawable resource shown instead of a file, 0 when none. */
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /** The title shown over the picture in the image browser. */
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** Whether the image browser offers to delete the picture. */
    public boolean isDeletable() {
        return deletable;
    }

    /** Adds a picture just taken to the device's media, so the picker lists it from now on. */
    public void setContentResolver(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // the picture stays usable from its path
        }
    }

    public void setCompressHelper(CompressHelper compressHelper) {
        this.compressHelper = compressHelper;
    }

    /** Sets the helper and compresses the picture when it is larger than maxSize bytes. */
    public void compress(CompressHelper helper, long maxSize) {
        compressHelper = helper;
        if (getSize() > maxSize) {
            compressedPath = compressFile();
        }
    }

    /** The compressed copy, made on first call when a helper is set; else the picture itself. */
    public String getCompressedPath() {
        if (compressedPath == null && compressHelper != null) {
            compressedPath = compressFile();
        }
        return compressedPath != null ? compressedPath : path;
    }

    private String compressFile() {
        if (path == null) {
            return null;
        }
        String extension = isGif() ? "gif" : path.toLowerCase().endsWith(".png") ? "png" : "jpg";
        File out = compressHelper.compressFile(new File(path), extension);
        return out != null && out.exists() ? out.getAbsolutePath() : null;
    }
}
