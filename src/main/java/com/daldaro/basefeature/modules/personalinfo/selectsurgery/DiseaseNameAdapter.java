/*
 * Renders one disease name per row, greying out any row whose item appears in a separately held
 * list and showing the rest in dark text. The generic convert hands off to bindItem, and
 * replaceDiseases swaps the contents of the greyed-out list. Rows bound after a replace pick up
 * the new colors.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiseaseNameAdapter extends CommonAdapter {

    private Context context;
    /**
     * Items matched against this list are greyed out; membership is tested with List.contains, so
     * matching follows the bean's equals.
     */
    private List<DiseaseEntity.DataListBean> diseases = new ArrayList<>();


    public DiseaseNameAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // The cast throws ClassCastException if the adapter ever holds items of another type.
        bindItem(holder, (DiseaseEntity.DataListBean) item, position);
    }

    /**
     * bind view
     */
    public void bindItem(CommonViewHolder holder, DiseaseEntity.DataListBean item, int position) {
        // Every item gets a color, so a reused view never keeps its last color.
        if (diseases != null && diseases.contains(item)) {
            holder.setTextColor(R.id.tv_hospital_name, ContextCompat.getColor(context,R.color.color_BBBBBB));
        } else {
            holder.setTextColor(R.id.tv_hospital_name, ContextCompat.getColor(context,R.color.color_333333));
        }
        holder.setText(R.id.tv_hospital_name, item.getIllnessName());
    }

    /**
     * replace the diseases that are shown greyed out
     */
    public void replaceDiseases(ArrayList<DiseaseEntity.DataListBean> resultList) {
        // A null argument leaves the current list untouched, while an empty list clears it so no
        // row is greyed out.
        if (resultList != null) {
            diseases.clear();
            diseases.addAll(resultList);
        }
    }
}
