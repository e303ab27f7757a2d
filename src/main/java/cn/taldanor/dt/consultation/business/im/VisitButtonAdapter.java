package cn.taldanor.dt.consultation.business.im;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.VisitButtonEntity;

import com.daldaro.commlibrary.display.DisplayUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class VisitButtonAdapter extends CommonAdapter<VisitButtonEntity> {
    public VisitButtonAdapter(Context context) {
        super(context, R.layout.consultation_item_visit_button);
    }

    @Override
    public void convert(CommonViewHolder holder, VisitButtonEntity item, int position) {
       bindItem(holder,item,position);
    }

    /**
     * New LayoutParams are set on every bind, so recycled views do not keep old margins. The top
     * margin is 10 dp converted to pixels, while the side margins of 9 are passed as pixels.
     */
    public void bindItem(CommonViewHolder mViewHolder, VisitButtonEntity obj, int position){
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin= DisplayUtils.dp2px(AppGlobals.context,10);
        layoutParams.leftMargin=9;
        layoutParams.rightMargin=9;
        mViewHolder.getConvertView().setLayoutParams(layoutParams);
        mViewHolder.setText(R.id.tv_name,obj.getButtonName());
    }



}
