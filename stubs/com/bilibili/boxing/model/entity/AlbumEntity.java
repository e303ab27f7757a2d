// Stand-in for Boxing's (com.bilibili:boxing, not served) AlbumEntity: one bucket of the device's media.
package com.bilibili.boxing.model.entity;

public class AlbumEntity {
    /** The bucket id of "all media", which loads every bucket. */
    public static final String DEFAULT_BUCKET_ID = "";

    public int count;
    public boolean isSelected;
    public String bucketId;
    public String bucketName;

    public AlbumEntity(String bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }
}
