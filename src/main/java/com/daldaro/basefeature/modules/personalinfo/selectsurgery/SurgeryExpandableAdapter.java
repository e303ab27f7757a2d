/*
 * Renders surgery groups as headers with an arrow and their operations as checkable children,
 * keeping the ticks on the shared entity objects. A child tap toggles through setChildSelected,
 * where the "all" child toggles the whole group. It then tells the outer listener, runs
 * syncAllOption to keep the "all" entry consistent, and refreshes. syncAllOption also runs on
 * every child bind. The "all" handling assumes exactly one such entry per group, which
 * SelectSurgeryAdapter places at the head.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.AnimatedExpandableListView;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;

import java.util.ArrayList;
import java.util.List;

public class SurgeryExpandableAdapter extends AnimatedExpandableListView.BaseExpandableAdapter {

    /**
     * The same list objects the specialty row holds, so ticks set here are seen by the activity's
     * count and submit.
     */
    List<SurgeryTwoEntity.DataListBean> groups = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private SelectSurgeryAdapter.OnItemClickListener itemClickListener = null;

    public SurgeryExpandableAdapter(List<SurgeryTwoEntity.DataListBean> groups, LayoutInflater inflater, Context context ){
        this.groups = groups;
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SurgeryChildHolder holder;
        if(convertView == null){
            holder = new SurgeryChildHolder();
            convertView = inflater.inflate(R.layout.item_select_child_three_surgery_base, null);
            holder.checkBox = convertView.findViewById(R.id.cb_select);
            holder.nameView = convertView.findViewById(R.id.tv_child_three_surgery_name);
            holder.rootView = convertView.findViewById(R.id.rl_root_view);

            holder.checkBox.setButtonDrawable(ContextCompat.getDrawable(context,SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
                @Override
                public Integer matchAllinSite(){
                    return R.drawable.selector_allin_check;
                }

                @Override
                public Integer matchMedSite(){
                    return R.drawable.selector_medplus_check;
                }

                @Override
                public Integer matchYdSite(){
                    return R.drawable.selector_yiding_check;
                }

                @Override
                public Integer matchTocSite(){
                    return R.drawable.selector_fendano_check;
                }
            })));
            convertView.setTag(holder);
        }else {
            holder = (SurgeryChildHolder) convertView.getTag();
        }
        //判断是否被选择
        if (groups.get(groupPosition).getChildren().get(childPosition).isSelected()){
            holder.checkBox.setChecked(true);
            holder.nameView.setTextColor(ContextCompat.getColor(context,SiteResources.getTextColorAlt()));
        }else {
            holder.checkBox.setChecked(false);
            holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.color_666666));
        }

        // Reattached on every bind so the captured positions always match the row currently shown.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groups.get(groupPosition).getChildren().get(childPosition).isSelected()) {
                    setChildSelected(groupPosition,childPosition,false);
                } else {
                    setChildSelected(groupPosition,childPosition,true);
                }
                // The activity's count skips "all", so calling it before syncAllOption gives the
                // same number as after.
                itemClickListener.onItemClick(v,childPosition);
                syncAllOption(groupPosition);
                notifyDataSetChanged();
            }
        });

        // Syncing while binding also fixes the "all" tick for groups whose operations were
        // pre-ticked from earlier picks.
        syncAllOption(groupPosition);
        //赋值
        holder.nameView.setText(groups.get(groupPosition).getChildren().get(childPosition).getOperationName());
        return convertView;
    }

    /**
     * Counts ticked real children and compares the count with the child count minus one for "all".
     * For example, with "all" plus 3 operations, 3 ticks make 3 equal 4 - 1, so every child
     * including "all" is ticked. Unticking one leaves 2, which clears "all".
     */
    private void syncAllOption(int groupPosition){
        int num = 0;
        for (SurgeryTwoEntity.ThreeEntity three : groups.get(groupPosition).getChildren()) {
            if (!three.getOperationName().equals(context.getString(R.string.all_base_feature))){
                if (three.isSelected()){
                    num += 1;
                }
            }
        }
        if (num == groups.get(groupPosition).getChildren().size() - 1) {
            for (SurgeryTwoEntity.ThreeEntity three : groups.get(groupPosition).getChildren()){
                three.setSelected(true);
            }
        } else {
            for (SurgeryTwoEntity.ThreeEntity three : groups.get(groupPosition).getChildren()){
                if (three.getOperationName().equals(context.getString(R.string.all_base_feature))){
                    three.setSelected(false);
                }
            }
        }
    }

    /**
     * The "all" child sets every child, itself included, to the given state; any other child
     * changes only itself.
     */
    private void setChildSelected(int groupPosition, int childPosition, boolean selected) {
        boolean equals = (groups.get(groupPosition).getChildren().get(childPosition).getOperationName().equals(context.getString(R.string.all_base_feature)));
        if (equals) {
            if (groups.get(groupPosition).getChildren().size() > 0) {
                for (SurgeryTwoEntity.ThreeEntity three : groups.get(groupPosition).getChildren()){
                    three.setSelected(selected);
                }
            }
        } else {
            (groups.get(groupPosition).getChildren().get(childPosition)).setSelected(selected);
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false; taps are taken by the row's root view listener in getRealChildView
        // instead.
        return false;
    }

    /**
     * Shows the group name with an up arrow when expanded and a down arrow when collapsed. Any
     * exception while binding is printed, and the view is returned as it stands.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SurgeryGroupHolder holder;
        try {
            SurgeryTwoEntity.DataListBean group = groups.get(groupPosition);
            if (convertView == null) {
                holder = new SurgeryGroupHolder();
                convertView = inflater.inflate(R.layout.item_select_child_surgery_base, null);
                holder.titleView = convertView.findViewById(R.id.tv_child_surgery_name);
                holder.arrowIcon = convertView.findViewById(R.id.ivGroupIcon);
                convertView.setTag(holder);
            } else {
                holder = (SurgeryGroupHolder) convertView.getTag();
            }
            holder.titleView.setText(group.getOperationName());
            if (isExpanded) {
                holder.arrowIcon.setImageResource(R.drawable.reply_arrow_up);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.publish_arrow_down);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Cached in each child view's tag so rebinding skips findViewById.
     */
    static final class SurgeryChildHolder {
        CheckBox checkBox;
        TextView nameView;
        RelativeLayout rootView;

    }

    static final class SurgeryGroupHolder {
        ImageView arrowIcon;
        TextView titleView;
    }

    public void setItemClickListener(SelectSurgeryAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
