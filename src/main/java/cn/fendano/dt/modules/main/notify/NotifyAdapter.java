package cn.fendano.dt.modules.main.notify;

import android.content.Context;

import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.fendano.dt.R;
import cn.fendano.dt.modules.entity.NotifyListEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class NotifyAdapter extends CommonAdapter<NotifyListEntity.DataListBean> {

    public NotifyAdapter(Context context, int layoutId) {
        // The layoutId argument is ignored; every row uses item_notify.
        super(context, R.layout.item_notify);
    }

    @Override
    public void convert(CommonViewHolder holder, NotifyListEntity.DataListBean bean, int position) {
        holder.setText(R.id.tv_notify_time, DateUtils.formatRelativeDate(bean.getCreaterTime(), "HH时mm分", "yyyy年MM月dd日HH:mm"));
        holder.setText(R.id.tv_notify_type, bean.getMessageName());
        // Values other than "0" and "1" leave the dot as the reused holder last had it.
        switch (bean.getIsRead()) {
            case "0":
                holder.setVisible(R.id.view_read, true);
                break;
            case "1":
                holder.setVisible(R.id.view_read, false);
                break;
        }
        holder.setText(R.id.tv_notify_detail, bean.getNotifyDetail());
        // The label and visibility are reset on every bind because type 5 changes them and holders
        // are reused; types not listed below keep the link hidden.
        holder.setText(R.id.tv_notify_click, "查看详情");
        holder.setVisible(R.id.tv_notify_click, false);

        switch (bean.getNotifyType()) {
            case "1":
            case "2":
            case "6":
            case "7":
            case "8":
                holder.setVisible(R.id.tv_notify_click, true);
                break;
            case "5":
                holder.setVisible(R.id.tv_notify_click, true);
                holder.setText(R.id.tv_notify_click, "重新认证");
                break;
            case "9":
                holder.setVisible(R.id.tv_notify_click, false);
                break;
        }

    }
}
