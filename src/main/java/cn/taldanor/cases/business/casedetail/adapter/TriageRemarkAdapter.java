/*
 * Shows each triage remark as one text row, its content prefixed with three spaces.
 */
package cn.taldanor.cases.business.casedetail.adapter;

import android.content.Context;

import cn.taldanor.cases.R;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class TriageRemarkAdapter extends CommonAdapter<CaseDetailNewEntity.DataListBean.TriageMapBean.RemarkListBean> {


    public TriageRemarkAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    @Override
    public void convert(CommonViewHolder holder, CaseDetailNewEntity.DataListBean.TriageMapBean.RemarkListBean item, int position) {
            // The spaces indent the text; a null content would show as "null" after them.
            holder.setText(R.id.tv_text, "   " + item.getRemarkContent());
    }
}
