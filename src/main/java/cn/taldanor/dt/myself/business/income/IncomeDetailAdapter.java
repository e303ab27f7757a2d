/*
 * Shows income entries in a RecyclerView under sticky month headers. onCreateViewHolder and
 * onBindViewHolder delegate to createItemViewHolder and bindItemViewHolder, which fill each row's
 * name, type label, date and signed amount. getHeaderId turns each item's create month into a
 * millisecond value, so adjacent items of the same month share one header, whose title
 * onBindHeaderViewHolder formats. The items list is shared state: appendItems grows it in place
 * and replaceItems swaps it, and each then sends the matching notify call.
 */
package cn.taldanor.dt.myself.business.income;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.MyInconeListEntity;

import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class IncomeDetailAdapter extends
        RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, HorizontalDividerItemDecoration.MarginProvider {
    /**
     * The caller's list is kept by reference, so appendItems also changes the list that was passed
     * to the constructor.
     */
    private ArrayList<MyInconeListEntity.DataListBean> items;
    private Context context;
    public IncomeDetailAdapter(Context context, ArrayList<MyInconeListEntity.DataListBean> items) {
        this.context = context;
        this.items = items;
    }

    public DetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myself_item_income_details, parent, false);
        DetailViewHolder holder = new DetailViewHolder(v);
        return holder;
    }

    public void bindItemViewHolder(DetailViewHolder holder, int position) {
        MyInconeListEntity.DataListBean item = items.get(position);
        holder.patientNameView.setText(item.getPatientName());
        // Rows are recycled, so the type and date labels are cleared first. Otherwise a row with
        // an unmatched source type or an empty create time would keep the text from a previous
        // item.
        holder.moneyTypeView.setText("");
        holder.dateTimeView.setText("");
        // Source types 1, 2 and 3 each pick a label; any other value, including one that does not
        // parse, leaves the type label blank.
        if (ConvertUtils.toInt(item.getSourceType(),0)==1){
            holder.moneyTypeView.setText(context.getResources().getString(R.string.myself_image_text) +"-");
        }else if(ConvertUtils.toInt(item.getSourceType(),0)==2){
            holder.moneyTypeView.setText(context.getResources().getString(R.string.myself_refunds)+"-");
        }else if(ConvertUtils.toInt(item.getSourceType(),0)==3){
            // For type 3 the patient name is blanked, so those rows show only the type label, date
            // and amount.
            holder.moneyTypeView.setText(context.getResources().getString(R.string.myself_income_settlement));
            holder.patientNameView.setText("");
        }
        if(item.getCreateTime()!=null&&item.getCreateTime().length()>0){
            // The full timestamp is reformatted to a dotted year.month.day form. It is only called
            // when the string is non-empty; otherwise the date label stays cleared.
            holder.dateTimeView.setText(DateUtils.convertDateFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss.0", "yyyy.MM.dd"));
        }

        // An empty or null amount shows as zero. A non-numeric string makes parseDouble throw
        // NumberFormatException during binding.
        double money = 0.0;
        if (!TextUtils.isEmpty(item.getAmount())) {
            money = Double.parseDouble(item.getAmount());
        }
        // Bill type 1 gets a "+" prefix and one colour, and every other value gets "- " and a grey
        // colour. The sign is literal text in the pattern and is not computed from the amount.
        if (item.getBillType() == 1) {
            holder.moneyView.setText(FormatUtils.formatNumber(money, "+ #,##0.00"));
            holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_07b6ac));
        } else {
            holder.moneyView.setText(FormatUtils.formatNumber(money, "- #,##0.00"));
            holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
    }

        @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createItemViewHolder(viewGroup, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder m, int position) {
            // This cast holds because onCreateViewHolder only ever creates DetailViewHolder
            // instances.
            bindItemViewHolder((DetailViewHolder) m, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Items whose create month parses to the same millisecond value get the same header id,
        // which is how the sticky-header library groups them.
        return DateUtils.parseToMillis(items.get(position).getCreateMonth(), "yyyy-MM");
}

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myself_iitem_myself_income_title, parent, false);
            // A bare anonymous holder is enough here because the header title is looked up and set
            // in onBindHeaderViewHolder.
            return new RecyclerView.ViewHolder(view) {};

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder m, int position) {
        TextView tvTitle = (TextView) m.itemView.findViewById(R.id.tv_major_name);
        // The title shows the header's year and month with Chinese year and month characters,
        // taken from the item at that position.
        tvTitle.setText(DateUtils.convertDateFormat(items.get(position).getCreateMonth(), "yyyy-MM", "yyyy年MM月"));
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both divider margins are zero, so row dividers run the full width.
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    /**
     * Looks up the four row TextViews once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView patientNameView;
        public TextView moneyTypeView;
        public TextView dateTimeView;
        public TextView moneyView;
        public DetailViewHolder(View itemView) {
            super(itemView);
            patientNameView = (TextView) itemView.findViewById(R.id.tv_patient_name);
            moneyTypeView = (TextView) itemView.findViewById(R.id.tv_money_type);
            dateTimeView = (TextView)itemView.findViewById(R.id.tv_datetime);
            moneyView = (TextView)itemView.findViewById(R.id.tv_money);
        }
    }
    public void appendItems(ArrayList<MyInconeListEntity.DataListBean> list) {
        // The old size is read before addAll so the inserted range starts at the previous end;
        // with 10 items and 5 appended, this notifies an insertion at position 10 with count 5.
        int oldSize = items.size();
        // A null or empty page is ignored and no notification is sent.
        if (list != null&&list.size()>0) {
            items.addAll(items.size(), list);
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    public void replaceItems(ArrayList<MyInconeListEntity.DataListBean> replaceItems) {
        // A null or empty replacement is ignored, so this method cannot clear the list and the old
        // rows stay on screen.
        if (replaceItems != null&&replaceItems.size()>0) {
            items = replaceItems;
            notifyDataSetChanged();
        }
    }
}
