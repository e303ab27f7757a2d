/*
 * Option item for a picker: the picker reads its label through getPickerViewText, which returns
 * showData, while id is stored separately for the caller.
 */
package cn.taldanor.cases.business.entity;

import com.daldaro.pickerview.model.AllinIPickerViewData;

/**
 * 选项实体
 */

public class OptionItemSelectEntity implements AllinIPickerViewData {
    /**
     * Has no getter of its own; it is read only through getPickerViewText.
     */
    private String showData;
    private String id;

    @Override
    public String getPickerViewText() {
        return showData;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
