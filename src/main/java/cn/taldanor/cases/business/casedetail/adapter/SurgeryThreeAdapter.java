/*
 * Lists third-level surgery entries by name and forwards a title click, guarded against double
 * taps, to the listener's selectThree with the row position and item.
 */
package cn.taldanor.cases.business.casedetail.adapter;

import android.content.Context;
import android.view.View;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.casedetail.listener.SurgerySelectListener;
import cn.taldanor.cases.business.entity.SurgeryTwoEntity;

import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class SurgeryThreeAdapter extends CommonAdapter<SurgeryTwoEntity.ThreeEntity> {


    /**
     * Clicks are ignored until setListener supplies one; it may be set after rows are bound,
     * because the handler reads the field at click time.
     */
    private SurgerySelectListener listener;

    public void setListener(SurgerySelectListener listener) {
        this.listener = listener;
    }

    public SurgeryThreeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, SurgeryTwoEntity.ThreeEntity item, final int position) {
        holder.setText(R.id.tv_title, item.getOperationName());
        holder.getView(R.id.tv_title).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.selectThree(position, item);
                }
            }
        });
    }
}
