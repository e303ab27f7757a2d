/*
 * Carries an outpatient-invitation payload as an InviteEntity, converting it to and from the
 * envelope's data object with fastjson. parseData replaces the entity with one bound from the
 * incoming object. packData serializes the current entity, returning null when it is null or
 * conversion fails, and errors are logged under TAG.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.InviteEntity;

/*****************************************************************
 * description:代诊邀请函
 ******************************************************************/
public class InviteAttachment extends CustomAttachment {
    private static final String TAG = "InviteAttachment";
    /**
     * Public and settable; a null here makes packData return null, so toJson writes only the type.
     */
    public InviteEntity inviteEnity;

    public InviteAttachment() {
        super(CustomAttachmentType.INVITE);
        // Starts non-null so a newly built attachment packs to an object.
        inviteEnity = new InviteEntity();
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
        if (inviteEnity != null) {
            try {
                object = JSONObject.parseObject(JSON.toJSONString(inviteEnity));

            } catch (Exception e) {
                LogUtils.error(TAG, "packInvite , error : " + e.getMessage());
            }
        }
        return object;
    }

    private void parseInvite(JSONObject data) {
        if (data != null) {
            try {
                // On failure the previous entity is kept.
                inviteEnity = JSONObject.parseObject(data.toJSONString(), InviteEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public InviteEntity getInviteEnity() {
        return inviteEnity;
    }

    public void setInviteEnity(InviteEntity inviteEnity) {
        this.inviteEnity = inviteEnity;
    }
}
