// Stand-in for the IM SDK's file attachment (com.netease.nimlib.sdk.msg.attachment.FileAttachment): a file named by url and/or local path.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class FileAttachment implements MsgAttachment {
    private String path;
    private String url;
    private String displayName;
    private long size;

    public FileAttachment(String path, String url, String displayName, long size) {
        this.path = path;
        this.url = url;
        this.displayName = displayName;
        this.size = size;
    }

    public static FileAttachment fromJson(String json) {
        JSONObject o = JSONObject.parseObject(json);
        return new FileAttachment(o.getString("path"), o.getString("url"), o.getString("name"), o.getLongValue("size"));
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        o.put("path", send ? null : path);
        o.put("url", url);
        o.put("name", displayName);
        o.put("size", size);
        return o.toJSONString();
    }

    public String getPath() {
        return path;
    }

    /** Where a download of this file is kept. */
    public String getPathForSave() {
        return com.netease.nimlib.sdk.NIMClient.getStorageDir() + "/file/" + getFileName();
    }

    public String getThumbPath() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFileName() {
        return displayName == null ? null : displayName.replace('/', '_');
    }

    public String getExtension() {
        int dot = displayName == null ? -1 : displayName.lastIndexOf('.');
        return dot < 0 ? "" : displayName.substring(dot + 1).toLowerCase();
    }

    public long getSize() {
        return size;
    }
}
