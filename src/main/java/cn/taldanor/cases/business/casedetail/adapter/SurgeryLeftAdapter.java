/*
 * Lists first-level surgery groups that expand into a nested list of second-level entries. A title
 * click toggles the group's open flag and reports selectOne; convert draws the expanded or
 * collapsed state from that flag. Picking a second-level entry clears this adapter's previous
 * pick, marks the new one, reports selectTwo and hands the parent group to the hosting
 * SelectSurgeryActivity, so the context must be that activity. The selection fields are shared by
 * every nested list, so picks in different groups replace one another.
 */
package cn.taldanor.cases.business.casedetail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.casedetail.activity.SelectSurgeryActivity;
import cn.taldanor.cases.business.casedetail.listener.SurgerySelectListener;
import cn.taldanor.cases.business.entity.SurgeryLeftEntity;
import cn.taldanor.cases.business.entity.SurgeryTwoEntity;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;

import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;

public class SurgeryLeftAdapter extends CommonAdapter<SurgeryLeftEntity.DataListBean> {

    private Context context;
    private SurgerySelectListener listener;
    /**
     * Group row and child row of the current pick; -1 means nothing has been picked yet.
     */
    private int selectedOneIndex = -1;
    private int selectedTwoIndex = -1;
    /**
     * The picked child, kept so its select flag can be cleared when another child is picked.
     */
    private SurgeryTwoEntity.DataListBean selectedTwo;

    public SurgeryLeftAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setListener(SurgerySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, SurgeryLeftEntity.DataListBean item, int position) {
        holder.setText(R.id.tv_title, item.getOperationName());
        holder.getView(R.id.tv_title).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The open flag lives on the data item, so the expanded state survives row
                // recycling.
                item.setOpen(!item.isOpen());
                if (listener != null) {
                    listener.selectOne(position, item);
                }
            }
        });
        if (item.isOpen()) {
            holder.setImageResource(R.id.iv_select_one, R.drawable.reply_arrow_up);
            holder.getView(R.id.rv_surgery_two).setVisibility(View.VISIBLE);
            if (item.getTwoList() != null) {
                bindTwoList(item, ((RecyclerViewWidget) holder.getView(R.id.rv_surgery_two)), listener, position);
            }
        } else {
            holder.setImageResource(R.id.iv_select_one, R.drawable.publish_arrow_down);
            holder.getView(R.id.rv_surgery_two).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh layout manager and SurgeryTwoAdapter on every call, so re-binding an expanded
     * group replaces its nested list; nested scrolling is turned off for the inner list.
     */
    public void bindTwoList(SurgeryLeftEntity.DataListBean item, RecyclerViewWidget rv_surgery_two, SurgerySelectListener listener, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_surgery_two.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_surgery_two.setNestedScrollingEnabled(false);
        SurgeryTwoAdapter twoAdapter = new SurgeryTwoAdapter(context, R.layout.cases_item_select_surgery_three, listener);
        rv_surgery_two.setAdapter(twoAdapter);
        if (item.getTwoList() != null) {
            twoAdapter.setDatas(item.getTwoList());
            twoAdapter.notifyDataSetChanged();
        }
        rv_surgery_two.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int poistion) {
                // With no listener set, a click changes nothing, not even the selection.
                if (listener != null) {
                    if (selectedTwo != null) {
                        selectedTwo.setSelect(false);
                    }
                    // Same group as the last pick, or no pick yet: the old child is redrawn
                    // through this nested adapter. Different group: the old child sits in another
                    // nested list, so that whole group row is redrawn and rebuilds its list from
                    // the cleared flag. Example: child 2 in group 0, then child 1 in group 3: 0
                    // differs from 3, so row 0 is redrawn, then the state becomes 3 and 1.
                    if (selectedOneIndex == -1 || selectedOneIndex == position) {
                        if (selectedTwoIndex != -1) {
                            selectedTwo.setSelect(false);
                            twoAdapter.notifyItemChanged(selectedTwoIndex);
                        }
                    } else {
                        if (selectedTwoIndex != -1) {
                            selectedTwo.setSelect(false);
                            notifyItemChanged(selectedOneIndex);
                        }
                    }

                    selectedOneIndex = position;
                    // poistion is the clicked child index; position is the group row captured when
                    // this listener was bound.
                    selectedTwo = item.getTwoList().get(poistion);
                    selectedTwo.setSelect(true);
                    selectedTwoIndex = poistion;
                    listener.selectTwo(poistion, item.getTwoList().get(poistion));
                    twoAdapter.notifyItemChanged(poistion);
                    ((SelectSurgeryActivity) context).setMajor(item);
                }
            }
        });
    }

    /**
     * Colours each second-level title by its select flag, which the outer click handler sets and
     * clears.
     */
    private static class SurgeryTwoAdapter extends CommonAdapter<SurgeryTwoEntity.DataListBean> {

        private Context context;

        public SurgeryTwoAdapter(Context context, int layoutId, SurgerySelectListener listener) {
            super(context, layoutId);
            this.context = context;
        }

        @Override
        public void convert(CommonViewHolder holder, SurgeryTwoEntity.DataListBean item, int position) {
            holder.setText(R.id.tv_title, item.getOperationName());
            if (item.isSelect()) {
                ((TextView) holder.getView(R.id.tv_title)).setTextColor(ContextCompat.getColor(context, R.color.color_5F7AC0));
            } else {
                ((TextView) holder.getView(R.id.tv_title)).setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            }
        }
    }
}
