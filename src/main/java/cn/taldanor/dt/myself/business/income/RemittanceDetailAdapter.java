/*
 * Binds remittance rows in a list: each row shows its creation time, a currency-formatted
 * settlement amount, a month label built from comma-separated dates, and a nested vertical list of
 * settlement details. The nested list is reset to collapsed on every bind, and tapping the row or
 * its arrow icon calls toggleDetailList to show or hide it together with a divider. The inner
 * adapter formats each detail's year and month and its signed income, after-tax and tax amounts.
 */
package cn.taldanor.dt.myself.business.income;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.RemittanceDetailEntity;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class RemittanceDetailAdapter extends CommonAdapter {
    /**
     * Kept so each bind can build the nested list's layout manager and adapter.
     */
    private Context context;

    @Override
    public void convert(CommonViewHolder holder, Object data, int position) {
        // Items must be DataListBean instances, otherwise the cast throws ClassCastException.
        bindRemittanceItem(holder, (RemittanceDetailEntity.DataBean.DataListBean) data, position);
    }

    public RemittanceDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void bindRemittanceItem(final CommonViewHolder holder, final RemittanceDetailEntity.DataBean.DataListBean data, int position) {
        holder.setText(R.id.tv_create, data.getCreateTime());
        // An empty amount clears the field. A non-numeric amount throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.getSettlementAmount())) {
            // For example "1234.5" is shown as "¥ 1,234.50".
            double money = Double.parseDouble(data.getSettlementAmount());
            holder.setText(R.id.tv_settlement_amount, FormatUtils.formatNumber(money, "¥ #,##0.00"));
        } else {
            holder.setText(R.id.tv_settlement_amount, "");
        }
        String monthStr = data.getMonth();
        if (StringUtils.isValidString(monthStr)) {
            // comma-separated dates; show the month of the first and, if more, of the last
            String month = "";
            String month2;
            String[] monthStrings = monthStr.split(",");
            if (monthStrings.length > 1) {
                // Each date must have its month at characters 5 and 6; shorter strings throw
                // StringIndexOutOfBoundsException. Entries whose month characters are 03 and 05
                // give "03-05" plus the suffix.
                month2 = monthStrings[0].substring(5, 7) + "-" + monthStrings[monthStrings.length - 1].substring(5, 7);
                month = month2 + "月份账单";
            } else if (monthStrings.length == 1) {
                month2 = monthStrings[0].substring(5, 7);
                month = month2 + "月份账单";
            }
            holder.setText(R.id.tv_month, month);
        } else {
            holder.setText(R.id.tv_month, "");
        }
        final RecyclerViewWidget rvDetail = (RecyclerViewWidget) holder.getView(R.id.rv_detail);
        // Recycled holders may still show an expanded list from an earlier row, so the list,
        // divider and icon are reset to the collapsed state here.
        rvDetail.setVisibility(View.GONE);
        holder.getView(R.id.line).setVisibility(View.GONE);
        holder.setImageResource(R.id.iv_cut_off_line, R.drawable.myself_ic_my_remittance_expand);
        // A fresh layout manager and adapter are created on every bind, so the nested list always
        // holds this row's details.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDetail.setLayoutManager(layoutManager);
        SettlementDetailAdapter adapter = new SettlementDetailAdapter(context, R.layout.myself_item_remittance_detail);
        rvDetail.setAdapter(adapter);
        adapter.setDatas(data.getSettlementDetailList());
        adapter.notifyDataSetChanged();

        // Both listeners capture this row's list and holder, so a tap toggles only the row it
        // belongs to.
        holder.getView(R.id.ll_item).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                toggleDetailList(rvDetail, holder);
            }
        });
        holder.getView(R.id.iv_cut_off_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetailList(rvDetail, holder);
            }
        });
    }

    private void toggleDetailList(RecyclerViewWidget rvDetail, CommonViewHolder holder) {
        // Only VISIBLE and GONE are handled; a list left INVISIBLE is not changed. The divider
        // follows the list, and the icon switches between the expand and pack-up drawables.
        if (rvDetail.getVisibility() == View.VISIBLE) {
            rvDetail.setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_cut_off_line, R.drawable.myself_ic_my_remittance_expand);
        } else if (rvDetail.getVisibility() == View.GONE) {
            rvDetail.setVisibility(View.VISIBLE);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_cut_off_line, R.drawable.myself_ic_my_remittance_packup);
        }
    }

    private class SettlementDetailAdapter extends CommonAdapter {

        @Override
        public void convert(CommonViewHolder holder, Object data, int position) {
            bindSettlementDetail(holder, (RemittanceDetailEntity.DataBean.DataListBean.SettlementDetailListBean) data, position);
        }

        private SettlementDetailAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        public void bindSettlementDetail(CommonViewHolder holder, RemittanceDetailEntity.DataBean.DataListBean.SettlementDetailListBean detail, int position) {
            String detailMonth = detail.getDetailMonth();
            // The first four characters are used as the year and characters 5 and 6 as the month,
            // so the string needs at least seven characters.
            String month = detailMonth.substring(0, 4) + "年" + detailMonth.substring(5, 7) + "月";
            holder.setText(R.id.tv_month, month);
            // An empty value skips the setText, so the field is not cleared.
            if (!TextUtils.isEmpty(detail.getDetailAmount())) {
                double totalIncome = Double.parseDouble(detail.getDetailAmount());
                holder.setText(R.id.tv_total_income_num, FormatUtils.formatNumber(totalIncome, "+ #,##0.00"));
            }
            if (!TextUtils.isEmpty(detail.getAfterTax())) {
                double incomeAfterTax = Double.parseDouble(detail.getAfterTax());
                holder.setText(R.id.tv_income_AT_num, FormatUtils.formatNumber(incomeAfterTax, "+ #,##0.00"));
            }
            if (!TextUtils.isEmpty(detail.getTaxAmount())) {
                double incomeTax = Double.parseDouble(detail.getTaxAmount());
                // A positive tax is shown with a minus prefix, for example "12.5" becomes "-
                // 12.50"; zero or a negative value is shown as the raw string, so "0" stays "0".
                if (incomeTax > 0) {
                    holder.setText(R.id.tv_income_tax_num, FormatUtils.formatNumber(incomeTax, "- #,##0.00"));
                } else {
                    holder.setText(R.id.tv_income_tax_num, detail.getTaxAmount() + "");
                }
            }
        }
    }
}
