/*
 * Callbacks for picking an entry at each of three surgery levels, each given the item's position
 * and its data bean.
 */
package cn.taldanor.cases.business.casedetail.listener;

import cn.taldanor.cases.business.entity.SurgeryLeftEntity;
import cn.taldanor.cases.business.entity.SurgeryTwoEntity;

public interface SurgerySelectListener {
    void selectOne(int position, SurgeryLeftEntity.DataListBean dataBean);

    void selectTwo(int position, SurgeryTwoEntity.DataListBean dataBean);

    void selectThree(int position, SurgeryTwoEntity.ThreeEntity dataBean);
}
