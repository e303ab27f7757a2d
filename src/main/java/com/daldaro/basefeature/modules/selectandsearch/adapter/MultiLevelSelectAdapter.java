/*
 * Shows one name per row for a drill-down picker. The HashMap key it reads depends on the current
 * level and on the select type given at construction. setDatasAndLevel swaps in the list for a
 * level and redraws, and bindName reads that level on every bind, so rows must come from the same
 * call that set the level. The adapter also supplies left-indented divider margins.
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

public class MultiLevelSelectAdapter extends CommonAdapter implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Starts at 0 until setDatasAndLevel runs; only the value 5 switches labels to the
     * type-specific key.
     */
    private int level;
    /**
     * Stays null when the three-argument constructor is used, so at level 5 no branch matches and
     * the name view is not set.
     */
    private String selectType;

    public MultiLevelSelectAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public MultiLevelSelectAdapter(Context context, int layoutId, List<HashMap> datas, String type) {
        this(context, layoutId, datas);
        this.selectType = type;
    }

    public void setDatasAndLevel(List<HashMap> datas, int level) {
        // The list and level are set together before the redraw, so every bound row reads the
        // level its data belongs to.
        mDatas = datas;
        this.level = level;
        notifyDataSetChanged();
    }

    private final float scale = AutoUtils.getPercentWidth1px();

    @Override
    public void convert(CommonViewHolder holder, Object o, int position) {
        bindName(holder, (HashMap) o, position);
    }

    public void bindName(CommonViewHolder holder, HashMap address, int position) {
        AutoUtils.autoSize(holder.getConvertView());

        // Levels other than 5 list regions; level 5 lists items of the selected type
        if (level != 5) {
            holder.setText(R.id.tv_name, MapUtils.getString(address, "regionName"));
        } else {
            // Each type reads its own key; for example SelectSchoolMajor reads "majorTitle", while
            // SelectCountry reads "regionName" like the lower levels.
            if ("SelectHospital".equals(selectType)) {
                holder.setText(R.id.tv_name, MapUtils.getString(address, "hospitalName"));
            } else if ("SelectDepartment".equals(selectType)) {
                holder.setText(R.id.tv_name, MapUtils.getString(address, "departmentName"));
            } else if ("SelectSchool".equals(selectType)) {
                holder.setText(R.id.tv_name, MapUtils.getString(address, "schoolName"));
            } else if ("SelectSchoolMajor".equals(selectType)) {
                holder.setText(R.id.tv_name, MapUtils.getString(address, "majorTitle"));
            } else if ("SelectCountry".equals(selectType)) {
                holder.setText(R.id.tv_name, MapUtils.getString(address, "regionName"));
            } else if ("SelectYidingAddress".equals(selectType)) {
                holder.setText(R.id.tv_name, MapUtils.getString(address, "baseName"));
            }
        }
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Converts 40 design-width units to pixels for the current screen; the right edge gets no
        // margin.
        return AutoUtils.getPercentWidthSize(40);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
