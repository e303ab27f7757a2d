/*
 * Shows one name per row for a single-level picker. The HashMap key it displays is chosen from the
 * type fixed at construction, and it supplies divider margins indented on the left only.
 */
package com.daldaro.basefeature.modules.selectandsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class SimpleSelectAdapter extends CommonAdapter implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Compared against exact strings in bindName; any other value, including null, leaves the name
     * view unset.
     */
    private String type;

    public SimpleSelectAdapter(Context context, int layoutId, List datas, String type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, Object o, int i) {
        bindName(viewHolder, (HashMap) o, i);
    }

    public void bindName(CommonViewHolder holder, HashMap address, int position) {
        AutoUtils.autoSize(holder.getConvertView());
        // SelectAddress reads "regionName", the same key the multi-level picker uses for regions.
        if ("SelectAddress".equals(type)) {
            holder.setText(R.id.tv_name, MapUtils.getString(address, "regionName"));
        } else if ("SelectHospital".equals(type)) {
            holder.setText(R.id.tv_name, MapUtils.getString(address, "hospitalName"));
        } else if ("SelectSchool".equals(type)) {
            holder.setText(R.id.tv_name, MapUtils.getString(address, "schoolName"));
        } else if ("SelectYidingAddress".equals(type)) {
            holder.setText(R.id.tv_name, MapUtils.getString(address, "baseName"));
        }
    }


    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Same 40-unit left indent as the multi-level picker, so dividers line up across both
        // lists.
        return AutoUtils.getPercentWidthSize(40);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
