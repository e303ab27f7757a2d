/*
 * Carries a multiple-image payload as a MultipleImageEntity, bound from the envelope's data object
 * in parseData and serialized back in packData with fastjson. Errors are logged under the
 * inherited TAG, which is the runtime simple class name.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.MultipleImageEntity;

public class MultipleImageAttachment extends CustomAttachment {
    /**
     * Null until parseData or the setter assigns it, so a fresh attachment packs to null and
     * toJson emits only {"type":"multipleImage"}.
     */
    private MultipleImageEntity multipleImageEntity;

    public MultipleImageAttachment() {
        super(CustomAttachmentType.CUSTOM_MSG_MULTIPLE_IMAGE);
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
        if (multipleImageEntity != null) {
            try {
                object = JSONObject.parseObject(JSON.toJSONString(multipleImageEntity));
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
                multipleImageEntity = JSONObject.parseObject(data.toJSONString(), MultipleImageEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parsePenetrate , error :" + e.getMessage());
            }
        }
    }

    public MultipleImageEntity getMultipleImageEntity() {
        return multipleImageEntity;
    }

    public void setMultipleImageEntity(MultipleImageEntity multipleImageEntity) {
        this.multipleImageEntity = multipleImageEntity;
    }
}
