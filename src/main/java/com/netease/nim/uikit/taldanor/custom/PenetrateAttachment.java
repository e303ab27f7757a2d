/*
 * Carries a custom-order payload as a PenetrateEntity, bound from the envelope's data object in
 * parseData and serialized back in packData with fastjson. Conversion errors are logged under TAG
 * and either keep the previous entity or make packData return null.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.PenetrateEntity;

/*****************************************************************
 * description:定制贴单
 ******************************************************************/
public class PenetrateAttachment extends CustomAttachment {
    private static final String TAG = "PenetrateAttachment";
    /**
     * Null until parseData or the setter assigns it, so a fresh attachment packs to null and
     * toJson emits only {"type":"penetrateMessage"}.
     */
    private PenetrateEntity penetrateEntity;

    public PenetrateAttachment() {
        super(CustomAttachmentType.PENETRATE_MESSAGE);
    }

    @Override
    protected void parseData(JSONObject data) {
        parseInvite(data);
    }

    @Override
    protected JSONObject packData() {
        return packInvite();
    }

    private JSONObject packInvite() {
        JSONObject object = null;
        if (penetrateEntity != null) {
            try {
                // Serializes to text, then parses that text into a JSONObject that
                // CustomAttachParser.packData can nest under "data".
                object = JSONObject.parseObject(JSON.toJSONString(penetrateEntity));

            } catch (Exception e) {
                LogUtils.error(TAG, "parsePenetrate , error : " + e.getMessage());
            }
        }
        return object;
    }

    private void parseInvite(JSONObject data) {
        if (data != null) {
            try {
                // On failure the previous entity, possibly null, is kept.
                penetrateEntity = JSONObject.parseObject(data.toJSONString(), PenetrateEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parsePenetrate , error :" + e.getMessage());
            }
        }
    }

    public PenetrateEntity getPenetrateEnity() {
        return penetrateEntity;
    }

    public void setPenetrateEnity(PenetrateEntity penetrateEntity) {
        this.penetrateEntity = penetrateEntity;
    }
}
