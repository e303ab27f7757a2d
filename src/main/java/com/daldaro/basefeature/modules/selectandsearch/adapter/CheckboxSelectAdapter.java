/*
 * Binds checkbox rows for a RecyclerView list. Each HashMap item supplies a check state and a
 * label, and the checkbox background is picked from the current site through SiteUtil. The adapter
 * is also the divider MarginProvider, indenting each horizontal divider on the left only. Callers
 * swap in a new list through setDatas, which redraws every row.
 */
package com.daldaro.basefeature.modules.selectandsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;


public class CheckboxSelectAdapter extends CommonAdapter implements HorizontalDividerItemDecoration.MarginProvider {

    private final float scale = AutoUtils.getPercentWidth1px();

    @Override
    public void convert(CommonViewHolder holder, Object o, int position) {
        bindItem(holder, (HashMap) o, position);
    }

    public CheckboxSelectAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public void bindItem(CommonViewHolder holder, HashMap item, int position) {
        AutoUtils.autoSize(holder.getConvertView());
        holder.setBackgroundRes(R.id.checkbox, getCheckboxResId());
        // The cast unboxes the stored value, so every item needs a Boolean under "isChecked"; a
        // missing entry gives null and the unboxing throws NullPointerException.
        holder.setChecked(R.id.checkbox, (boolean)item.get("isChecked"));
        holder.setText(R.id.tv_name, MapUtils.getString(item, "tagName"));
    }

    // Picks the checkbox selector drawable matching the current site
    private int getCheckboxResId() {
        // Each of the matcher's four callbacks returns a boxed drawable id, and the result is cast
        // back to Integer and unboxed. The allin and toc sites share the blue selector.
        return ((Integer) SiteUtil.dispatchBySite(new SiteUtil.Matcher() {
            @Override
            public Object matchAllinSite() {
                return allinCheckbox();
            }

            @Override
            public Object matchMedSite() {
                return medCheckbox();
            }

            @Override
            public Object matchTocSite() {
                return tocCheckbox();
            }

            @Override
            public Object matchYdSite() {
                return ydCheckbox();
            }

            public Integer allinCheckbox() {
                return R.drawable.selector_select_blue_checkbox;
            }

            public Integer medCheckbox() {
                return R.drawable.selector_select_green_checkbox;
            }

            public Integer ydCheckbox() {
                return R.drawable.selector_select_yellow_checkbox;
            }

            public Integer tocCheckbox() {
                return R.drawable.selector_select_blue_checkbox;
            }
        })).intValue();
    }

    @Override
    public void setDatas(List datas) {
        // Replaces the list reference held by the base adapter rather than copying it, so later
        // edits to the caller's list show up on the next redraw.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Scales a 30-unit indent by the per-pixel width factor and truncates: with a factor of
        // 1.5 the margin is 45 px.
        return (int) (30 * scale);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
