/*
 * Fills one case row per list item; CommonAdapter calls convert for each bound row, and convert
 * passes it to fillItemView.
 */
package cn.taldanor.cases.business.caselist;

import android.content.Context;
import android.view.View;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.entity.ItemCaseEntity;
import cn.taldanor.dt.basicres.helper.FormatUtils;

import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class CaseItemAdapter extends CommonAdapter<ItemCaseEntity.DataListBean> {
    @Override
    public void convert(CommonViewHolder holder, ItemCaseEntity.DataListBean item, int position) {
        fillItemView(holder, item, position);
    }

    public CaseItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void fillItemView(CommonViewHolder holder, ItemCaseEntity.DataListBean data, int positon) {
        holder.setText(R.id.tv_patient_name, data.getPatientName());
        holder.setText(R.id.tv_patient_sex, FormatUtils.getSexLabelByCode(data.getSexId() + ""));
        // An age of -1 leaves the field blank; any other age gets the 岁 suffix, so 35 shows as
        // "35岁".
        holder.setText(R.id.tv_patient_age, data.getPatientAge() == -1 ? "" : data.getPatientAge() + "岁");
        // Visibility is set in both branches because holders are reused, so a row hidden for one
        // case must be shown again for the next case that has a diagnosis.
        if (StringUtils.isValidString(data.getShowContent())) {
            holder.getView(R.id.ll_diagnose).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_diagnose_result, data.getShowTitle() + data.getShowContent());
        } else {
            holder.getView(R.id.ll_diagnose).setVisibility(View.GONE);
        }

        // The complaint row follows the same pattern: it is shown with a prefix when the text is
        // valid and hidden otherwise.
        if (StringUtils.isValidString(data.getCaseMain().getCaseMain())) {
            holder.getView(R.id.ll_complaint).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_complaint, "主诉 :" + data.getCaseMain().getCaseMain());
        } else {
            holder.getView(R.id.ll_complaint).setVisibility(View.GONE);
        }

        // caseTime is parsed with the first pattern and reformatted to the year.month.day form
        // with dots.
        holder.setText(R.id.tv_addtime, "添加时间 :" +
                DateUtils.convertDateFormat(data.getCaseTime(), "yyyy-MM-dd HH:mm:ss.0", "yyyy.MM.dd"));
    }

}
