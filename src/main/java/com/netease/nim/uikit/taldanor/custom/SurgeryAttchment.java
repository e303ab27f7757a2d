/*
 * Carries a surgery-notice payload as a SurgeryEntity, bound from the envelope's data object in
 * parseData and serialized back in packData with fastjson. Conversion errors are logged under TAG
 * and keep the previous entity or make packData return null.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.SurgeryEntity;

public class SurgeryAttchment extends CustomAttachment {
    private static final String TAG = "SurgeryAttchment";
    /**
     * Null until parseData or the setter assigns it, so a fresh attachment packs to null and
     * toJson emits only {"type":"surgicalDrape"}.
     */
    private SurgeryEntity surgeryEnity;

    public SurgeryAttchment() {
        super(CustomAttachmentType.SURGERY);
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
        if (surgeryEnity != null) {
            try {
                object = JSONObject.parseObject(JSON.toJSONString(surgeryEnity));

            } catch (Exception e) {
                LogUtils.error(TAG, "packInvite , error : " + e.getMessage());
            }
        }
        return object;
    }

    private void parseInvite(JSONObject data) {
        if (data != null) {
            try {
                // On failure the previous entity, possibly null, is kept.
                surgeryEnity = JSONObject.parseObject(data.toJSONString(), SurgeryEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public SurgeryEntity getSurgeryEnity() {
        return surgeryEnity;
    }

    public void setSurgeryEnity(SurgeryEntity surgeryEnity) {
        this.surgeryEnity = surgeryEnity;
    }
}
