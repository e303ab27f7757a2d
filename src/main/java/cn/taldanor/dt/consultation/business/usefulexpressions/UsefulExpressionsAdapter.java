/*
 * A recycler adapter that renders each useful-expression entry as one row, showing only its reply
 * content in the item layout.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class UsefulExpressionsAdapter extends CommonAdapter<UsefulExpressionsEntity.DataListBean> {
    public UsefulExpressionsAdapter(Context context) {
        super(context, R.layout.consultation_item_useful_expressions);
    }

    @Override
    public void convert(CommonViewHolder helper, final UsefulExpressionsEntity.DataListBean item, final int position) {
        bindExpression(helper, item, position);
    }

    /**
     * convert sends every row here, whatever its position. The reply text is capped at two lines,
     * and the row's image view is always hidden, so a row shows text only.
     */
    public void bindExpression(CommonViewHolder helper, final UsefulExpressionsEntity.DataListBean item, final int position) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_modify_draft);
        TextView tv_draft = (TextView) helper.getView(R.id.tv_draft);

        tv_draft.setText(item.getReplyContent());
        iv.setVisibility(View.GONE);
        tv_draft.setMaxLines(2);
    }


}
