/*
 * Fills one list row per DiseaseEntity.DataListBean. convert hands every bind to bindDiseaseName,
 * which writes only the bean's illness name into the tv_hospital_name text view of the layout
 * passed to the constructor. No other view on the row is set, so the row layout's other views show
 * whatever that layout defines.
 */
package cn.taldanor.dt.myself.business.choosedisease;

import android.content.Context;

import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.DiseaseEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class DiseaseAdapter extends CommonAdapter<DiseaseEntity.DataListBean> {
    public DiseaseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, DiseaseEntity.DataListBean diseaseEntity, int position) {
        bindDiseaseName(holder, diseaseEntity, position);
    }

    public void bindDiseaseName(CommonViewHolder holder, DiseaseEntity.DataListBean diseaseEntity, int position) {
        holder.setText(R.id.tv_hospital_name, diseaseEntity.getIllnessName());
    }
}
