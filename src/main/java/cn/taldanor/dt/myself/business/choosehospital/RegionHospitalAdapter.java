/*
 * Shows one list that can hold either region entries or hospital entries. It writes the region
 * name or the hospital name into the same tv_hospital_name view. setData swaps the whole backing
 * list and redraws it, so the activity can move between the province, city and hospital levels
 * with a single adapter.
 */
package cn.taldanor.dt.myself.business.choosehospital;

import android.content.Context;

import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.AreaEntity;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.util.List;

/**
 * 地区和医院列表adapter
 */
public class RegionHospitalAdapter extends CommonAdapter<Object> {


    public RegionHospitalAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setData(List<Object> mDatas, int treeLevel) {
        // The list reference is stored, not copied. Every caller in the activity builds a new list
        // for each call.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, Object o, int position) {
        // The item's runtime type decides which name getter is used, because the list mixes region
        // and hospital beans.
        if(o instanceof  AreaEntity.DataListBean){
            holder.setText(R.id.tv_hospital_name, ((AreaEntity.DataListBean) o).getRegionName());
        }
        if(o instanceof  HospitalEntity.DataListBean){
            holder.setText(R.id.tv_hospital_name, ((HospitalEntity.DataListBean) o).getHospitalName());
        }
    }

}
