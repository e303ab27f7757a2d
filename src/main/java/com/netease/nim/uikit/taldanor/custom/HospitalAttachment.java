/*
 * Carries a hospital-admission payload as a HospitalEntity, converting it to and from the
 * envelope's data object with fastjson. parseData replaces the entity with one bound from the
 * incoming object. packData serializes the current entity, returning null if it is null or
 * conversion fails, and logs errors under TAG.
 */
package com.netease.nim.uikit.taldanor.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.messagebean.HospitalEntity;

/*****************************************************************
 * description: 住院单
 ******************************************************************/
public class HospitalAttachment extends CustomAttachment {

    private static final String TAG = "HospitalAttachment";

    /**
     * Public and settable, so callers can fill it before sending; setting null makes packData
     * return null, and toJson then writes only the type.
     */
    public HospitalEntity hospitalBean;

    public HospitalAttachment() {
        super(CustomAttachmentType.HOSPITAL);
        // Starts non-null so an attachment built locally packs to an object rather than null.
        hospitalBean = new HospitalEntity();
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
        if (hospitalBean != null) {
            try {
                object = JSONObject.parseObject(JSON.toJSONString(hospitalBean));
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
                hospitalBean = JSONObject.parseObject(data.toJSONString(), HospitalEntity.class);
            } catch (Exception e) {
                LogUtils.error(TAG, "parseInvite , error :" + e.getMessage());
            }
        }
    }

    public HospitalEntity getHospitalBean() {
        return hospitalBean;
    }

    public void setHospitalBean(HospitalEntity hospitalBean) {
        this.hospitalBean = hospitalBean;
    }
}
