/*
 * Holds a notification payload as a BaseTipEntity whose concrete class is chosen by the payload's
 * actionType field. parseData picks the class through getClassType and binds the whole data object
 * to it. packData serializes the entity back to a JSONObject and returns null when no entity is
 * set or conversion fails.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.BaseTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.BuyConsultationTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.RefuseTipEntity;

import java.lang.reflect.Type;

/*****************************************************************
 * description: 自定义通知消息体
 ******************************************************************/
public class CustomTipAttachment extends CustomAttachment {

    BaseTipEntity tipEnity;

    public CustomTipAttachment() {
        super(CustomAttachmentType.CUSTOM_TIP);
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            try {

                String actionType = data.getString("actionType");
                // Reserializes to a string so fastjson can bind to the chosen class; a null
                // actionType makes getClassType's switch throw, which is caught and logged,
                // leaving tipEnity unchanged.
                tipEnity = JSONObject.parseObject(data.toJSONString(), getClassType(actionType));
            } catch (Exception e) {
                LogUtils.error(TAG, "parseData tipEnity, error :" + e.getMessage());
            }
        }
    }

    private Type getClassType(String actionType) {
        Class clzz;
        // Example: "1" yields BuyConsultationTipEntity, "3" yields RefuseTipEntity, and any other
        // value, such as "2", falls back to BaseTipEntity.
        switch (actionType) {
            case "1":
                clzz = BuyConsultationTipEntity.class;
                break;

            case "3":
                clzz = RefuseTipEntity.class;
                break;
            default:
                clzz = BaseTipEntity.class;
                break;
        }
        return clzz;
    }


    @Override
    protected JSONObject packData() {
        JSONObject object = null;
        if (tipEnity != null) {
            try {
                object = JSONObject.parseObject(JSON.toJSONString(tipEnity));
            } catch (Exception e) {
                LogUtils.error(TAG, "packData tipEnity, error : " + e.getMessage());
            }
        }
        return object;

    }

    public BaseTipEntity getTipEnity() {
        return tipEnity;
    }

    public void setTipEnity(BaseTipEntity tipEnity) {
        this.tipEnity = tipEnity;
    }
}
