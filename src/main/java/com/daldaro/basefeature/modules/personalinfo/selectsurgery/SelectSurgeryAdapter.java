/*
 * Lists specialties; each row shows the specialty name and an embedded expandable list of its
 * surgery groups, with operations as children. Binding inserts a synthetic "all" child at the head
 * of each non-empty group, builds a SurgeryExpandableAdapter over the specialty's group list and
 * hands it the click listener. The flat group list set by the activity is kept here and read back
 * by the activity on each click.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.AnimatedExpandableListView;
import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSurgeryAdapter extends CommonAdapter {

    private Context context;
    /**
     * The flat list of all groups from setSurgeries; the activity reads it through getSurgeries to
     * count picks.
     */
    private List<SurgeryTwoEntity.DataListBean> surgeries;
    private SelectSurgeryAdapter.OnItemClickListener itemClickListener = null;

    public SelectSurgeryAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        bindItem(holder, (SurgeryLeftEntity.DataListBean) item, position);
    }

    /**
     * bind view
     */
    public void bindItem(CommonViewHolder holder, SurgeryLeftEntity.DataListBean item, int position) {
        holder.setText(R.id.tv_major_name, item.getSpecialtyName());
        AnimatedExpandableListView listView = holder.getView(R.id.explistview);
        // Reads the groups through mDatas at this position; these are the same group objects the
        // activity holds, so selection changes reach it.
        ArrayList<SurgeryTwoEntity.DataListBean> surgeryList = ((SurgeryLeftEntity.DataListBean) mDatas.get(position)).getSurgeryList();
        for (SurgeryTwoEntity.DataListBean dataBean : surgeryList) {
            List<SurgeryTwoEntity.ThreeEntity> children = dataBean.getChildren();
            if (children != null && children.size() > 0) {
                // Checking the first child's name stops a second "all" entry from being added each
                // time the row is rebound. The entry is added to the shared child list, so both
                // the activity and the child adapter must skip it when counting.
                if (!context.getString(R.string.all_base_feature).equals(children.get(0).getOperationName())) {
                    SurgeryTwoEntity.ThreeEntity allSelect = new SurgeryTwoEntity.ThreeEntity();
                    allSelect.setOperationName(context.getString(R.string.all_base_feature));
                    children.add(0, allSelect);
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh child adapter is made on every bind, and it gets the listener passed in here by
        // the activity.
        SurgeryExpandableAdapter cop = new SurgeryExpandableAdapter(surgeryList, inflater, context);
        listView.setAdapter(cop);
        cop.setItemClickListener(itemClickListener);
    }

    /**
     * Also triggers a rebind of every specialty row.
     */
    public void setSurgeries(List<SurgeryTwoEntity.DataListBean> surgeries) {
        this.surgeries = surgeries;
        notifyDataSetChanged();
    }

    public List<SurgeryTwoEntity.DataListBean> getSurgeries() {
        return surgeries;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
