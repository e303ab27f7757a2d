/*
 * Carries the payload of a fetch-more-history tip as a HistoryEntity, binding it from the
 * envelope's data object in parseData and serializing it back in packData with fastjson.
 * Conversion errors are logged and leave the entity unchanged or make packData return null.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.HistoryEntity;

public class MsgHistoryAttachment extends CustomAttachment {

    public HistoryEntity historyEntity;

    /**
     * Package-private, so outside this package only CustomAttachParser-style code in the same
     * package can create it.
     */
    MsgHistoryAttachment() {
        super(CustomAttachmentType.CUSTOM_MSG_HISTORY);
        // Starts non-null so packData yields an object before any payload arrives.
        historyEntity = new HistoryEntity();
    }

    @Override
    protected void parseData(JSONObject data) {
        parseInvite(data);
    }

    @Override
    protected JSONObject packData() {
        return packEntity();

    }

    private JSONObject packEntity() {

        JSONObject object = null;
        if (historyEntity != null) {
            try {
                object = JSONObject.parseObject(JSON.toJSONString(historyEntity));

            } catch (Exception e) {
                // Logs under the inherited TAG, the runtime simple class name, here
                // "MsgHistoryAttachment".
                LogUtils.error(TAG, "packInvite , error : " + e.getMessage());
            }
        }
        return object;
    }

    private void parseInvite(JSONObject data) {
        if (data != null) {
            try {
                historyEntity = JSONObject.parseObject(data.toJSONString(), HistoryEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public HistoryEntity getHistoryEntity() {
        return historyEntity;
    }

    public void setHistoryEntity(HistoryEntity historyEntity) {
        this.historyEntity = historyEntity;
    }
}
