/*
 * Carries a delete-message payload as a DeleteMsgEntity. parseData rebinds the incoming data
 * object to a new entity through fastjson, while packData serializes with GsonUtils and reparses
 * the text with fastjson. Errors in either direction are logged, keeping the previous entity or
 * yielding null.
 */
package com.netease.nim.uikit.taldanor.custom;

import cn.taldanor.dt.basiclib.utils.GsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.DeleteMsgEntity;

public class DeleteMsgAttachment extends CustomAttachment {

    private static final String TAG = "DeleteMsgAttachment";

    private DeleteMsgEntity deleteMsgEntity;

    public DeleteMsgAttachment() {
        super(CustomAttachmentType.CUSTOM_MSG_DELETE);
        // Starts with an empty entity so packData has something to serialize even before any
        // payload is parsed.
        deleteMsgEntity = new DeleteMsgEntity();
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
        if (deleteMsgEntity != null) {
            try {
                // The outgoing JSON follows Gson's field naming, while incoming data is bound by
                // fastjson in parseInvite.
                object = JSONObject.parseObject(GsonUtils.toJson(deleteMsgEntity));

            } catch (Exception e) {
                LogUtils.error(TAG, "packInvite , error : " + e.getMessage());
            }
        }
        return object;
    }

    private void parseInvite(JSONObject data) {
        if (data != null) {
            try {
                deleteMsgEntity = JSONObject.parseObject(data.toJSONString(), DeleteMsgEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public DeleteMsgEntity getDeleteMsgEntity() {
        return deleteMsgEntity;
    }

    public void setDeleteMsgEntity(DeleteMsgEntity deleteMsgEntity) {
        this.deleteMsgEntity = deleteMsgEntity;
    }
}
