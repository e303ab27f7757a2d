/*
 * Callback contract for selection at three levels, a specialty, a surgery group and an operation,
 * each reported with an accompanying size.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;

public interface SurgerySelectListener {

    void selectOne(int oneSize, SurgeryLeftEntity.DataListBean dataBeanOne);

    void selectTwo(int twoSize, SurgeryTwoEntity.DataListBean listBeanTwo);

    void selectThree(int threeSize, SurgeryTwoEntity.ThreeEntity dataBeanThree);

}
