/*
 * Maps each case media item to a view type and layout: the item's type string is parsed to an int,
 * 0 selecting the picture layout and 1 the video layout.
 */
package cn.taldanor.cases.business.casedetail.adapter;

import cn.taldanor.cases.R;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commonadapter.IMulItemViewType;

public class CaseMediaViewType implements IMulItemViewType<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean> {
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position, CaseDetailNewEntity.DataListBean.CaseMultilMediaBean caseMultilMediaBean) {
        return typeOf(position, caseMultilMediaBean);
    }

    public int typeOf(int position, CaseDetailNewEntity.DataListBean.CaseMultilMediaBean caseMultilMediaBean) {
        // 0 is the fallback passed for a type string that cannot be converted.
        return ConvertUtils.toInt(caseMultilMediaBean.getType(), 0);
    }

    @Override
    public int getLayoutId(int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case 0:
                layoutId = R.layout.cases_item_case_picture;
                break;
            case 1:
                layoutId = R.layout.cases_item_case_vedio;
                break;
            // Any value other than 1, such as 2 or -1, also gets the picture layout.
            default:
                layoutId = R.layout.cases_item_case_picture;
                break;
        }
        return layoutId;
    }


}
