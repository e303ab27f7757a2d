/*
 * Binds hospital rows in a list: each item is cast to HospitalEntity.DataListBean, and only its
 * hospital name is written into the tv_hospital_name text view of the row layout given to the
 * constructor.
 */
package cn.taldanor.dt.myself.business.choosehospital;

import android.content.Context;

import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

/**
 * 医院名称列表adapter
 */
public class HospitalNameAdapter extends CommonAdapter {


    public HospitalNameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, Object o, int position) {
        // The cast throws ClassCastException if the list holds any other item type.
        convertHospital(holder, (HospitalEntity.DataListBean) o, position);
    }


    public void convertHospital(CommonViewHolder holder, HospitalEntity.DataListBean dataEntity, int position) {

        holder.setText(R.id.tv_hospital_name, dataEntity.getHospitalName());

    }
}
