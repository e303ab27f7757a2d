/*
 * Shows one name per row from map items, choosing the key by type: 1 uses "regionName", 2 uses
 * "departmentName", and any other value uses "majorTitle". The adapter starts with an empty list.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleNameAdapter extends CommonAdapter {

    /**
     * Picks the map key shown in each row; it is fixed for the adapter's lifetime.
     */
    private int type;

    public SimpleNameAdapter(Context context, int layoutId, int type) {
        super(context, layoutId, new ArrayList<>());
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        bindItem(holder, (HashMap) item, position);
    }

    public void bindItem(CommonViewHolder holder, HashMap item, int position) {
        // Rescales the row's views for the screen before the text is set.
        AutoUtils.autoSize(holder.getConvertView());
        if (type == 1) {
            holder.setText(R.id.tv_name, MapUtils.getStringValue(item, "regionName"));

        } else if (type == 2) {
            holder.setText(R.id.tv_name, MapUtils.getStringValue(item, "departmentName"));

        } else {
            holder.setText(R.id.tv_name, MapUtils.getStringValue(item, "majorTitle"));

        }
    }
}
