/*
 * Carries a prescription payload as a PrescribeEntity, bound from the envelope's data object in
 * parseData and serialized back in packData with fastjson. Conversion errors are logged under TAG
 * and either keep the previous entity or make packData return null.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.PrescribeEntity;

/*****************************************************************
 * description:处方消息
 ******************************************************************/
public class PrescribeAttachment extends CustomAttachment {

    private static final String TAG = "PrescribeAttachment";

    /**
     * Null until parseData or the setter assigns it, so a fresh attachment packs to null and
     * toJson emits only {"type":"prescription"}.
     */
    private PrescribeEntity prescribeEnity;

    public PrescribeAttachment() {
        super(CustomAttachmentType.PRESCRIBE);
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
        if (prescribeEnity != null) {
            try {
                // Serializes to text, then parses that text into a JSONObject for nesting under
                // the envelope's "data" key.
                object = JSONObject.parseObject(JSON.toJSONString(prescribeEnity));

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
                prescribeEnity = JSONObject.parseObject(data.toJSONString(), PrescribeEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public PrescribeEntity getPrescribeEnity() {
        return prescribeEnity;
    }

    public void setPrescribeEnity(PrescribeEntity prescribeEnity) {
        this.prescribeEnity = prescribeEnity;
    }
}
