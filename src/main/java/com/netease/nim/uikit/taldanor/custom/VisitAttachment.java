/*
 * Custom attachment of type "medicalReport" that holds one VisitEntity and converts it to and from
 * a fastjson JSONObject. packData turns the entity into a JSON string and parses that string back
 * into an object, and parseData rebuilds the entity from an incoming object. Both steps log any
 * exception and do not throw it.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.VisitEntity;

/**
 * 消息体的高级定制
 */

public class VisitAttachment extends CustomAttachment {
    private static final String TAG = "VisitAttachment";
    /**
     * Starts as an empty entity, so packing before any parse or set still yields an object.
     */
    private VisitEntity visitEnity = new VisitEntity();

    public VisitAttachment() {
        super("medicalReport");
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        parseInvite(data);
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        return packInvite();
    }

    private com.alibaba.fastjson.JSONObject packInvite() {
        // Stays null, and null is returned, when the entity is null or serialization throws.
        com.alibaba.fastjson.JSONObject data = null;
        if (visitEnity != null) {
            try {
                String str = JSON.toJSONString(visitEnity);// fastjson
                data = com.alibaba.fastjson.JSON.parseObject(str);
            } catch (Exception e) {
                LogUtils.error(TAG, "packInvite , error : " + e.getMessage());
            }
        }

        return data;
    }

    private void parseInvite(com.alibaba.fastjson.JSONObject object) {
        if (object != null) {
            try {
                // If parsing throws, the previous entity is kept. A null object also leaves the
                // entity unchanged.
                visitEnity = com.alibaba.fastjson.JSON.parseObject(object.toJSONString(), VisitEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public VisitEntity getVisitEnity() {
        return visitEnity;
    }

    /**
     * Passing null here makes the next packData return null.
     */
    public void setVisitEnity(VisitEntity visitEnity) {
        this.visitEnity = visitEnity;
    }
}
