package cn.taldanor.dt.consultation.business.entity;

import java.util.List;

/**
 * The IM chat tool-bar items the doctor may use.
 */
public class ImToolbarEntity {

    private List<Object> dataList;

    public List<Object> getDataList() {
        return dataList;
    }
}
