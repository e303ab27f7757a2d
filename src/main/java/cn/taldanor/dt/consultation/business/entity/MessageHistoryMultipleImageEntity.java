package cn.taldanor.dt.consultation.business.entity;

import com.netease.nim.uikit.taldanor.messagebean.MultipleImageEntity;

/**
 * Body of a history message with several images.
 */
public class MessageHistoryMultipleImageEntity {

    private MultipleImageEntity data;

    public MultipleImageEntity getData() {
        return data;
    }
}
