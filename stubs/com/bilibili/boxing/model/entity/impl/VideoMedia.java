// Stand-in for Boxing's (com.bilibili:boxing, not served) VideoMedia: a video on the device.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {
    private String title;
    private String duration;
    private String dateTaken;
    private String mimeType;

    public VideoMedia() {
    }

    private VideoMedia(Builder builder) {
        super(builder.id, builder.path);
        title = builder.title;
        duration = builder.duration;
        size = builder.size;
        dateTaken = builder.dateTaken;
        mimeType = builder.mimeType;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        title = in.readString();
        duration = in.readString();
        dateTaken = in.readString();
        mimeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(dateTaken);
        dest.writeString(mimeType);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel in) {
            return new VideoMedia(in);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };

    @Override
    public TYPE getType() {
        return TYPE.VIDEO;
    }

    /** The length in milliseconds, 0 when unknown. */
    public long getDurationMs() {
        try {
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Builder {
        private final String id;
        private final String path;
        private String title;
        private String duration;
        private String size;
        private String dateTaken;
        private String mimeType;

        public Builder(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setDateTaken(String dateTaken) {
            this.dateTaken = dateTaken;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public VideoMedia build() {
            return new VideoMedia(this);
        }
    }
}
