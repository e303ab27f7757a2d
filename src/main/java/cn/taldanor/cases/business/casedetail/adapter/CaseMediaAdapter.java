/*
 * Binds case media items into a multi-type list, with CaseMediaViewType choosing a picture or
 * video layout per item. Picture rows show the item's picture list with a maximum count of 12;
 * video rows get a nested vertical list whose CaseVideoPdfAdapter shows the item's PDF list.
 */
package cn.taldanor.cases.business.casedetail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.taldanor.cases.R;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.commonadapter.multi.MultiItemTypeAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;

public class CaseMediaAdapter extends MultiItemTypeAdapter<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean> {

    private Context context;

    public CaseMediaAdapter(Context context, ArrayList<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean> list) {
        super(context, list, new CaseMediaViewType());
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder helper, CaseDetailNewEntity.DataListBean.CaseMultilMediaBean item, int position) {
        // Branches on the layout resolved for the row rather than on the item's type, so these
        // checks must stay in step with CaseMediaViewType.getLayoutId.
        int layoutId = helper.getLayoutId();
        if (layoutId == R.layout.cases_item_case_picture) {
            helper.getView(R.id.tv_picture_time).setVisibility(View.GONE);
            ItemPictureView itemPictureView = (ItemPictureView) helper.getView(R.id.view_case_picture_info);
            itemPictureView.setMaxNum(12,true);
            itemPictureView.setListener(null);
            itemPictureView.setImages(item.getPictureList());
        } else if (layoutId == R.layout.cases_item_case_vedio) {
            RecyclerViewFinal rv_case_video = (RecyclerViewFinal) helper.getView(R.id.rv_case_video);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_case_video.setLayoutManager(linearLayoutManager);
            // The tag marks a view that already has its divider; rows are recycled and re-bound,
            // and without this check every bind would add one more divider decoration.
            if (rv_case_video.getTag(R.id.rv_case_video) == null) {
                rv_case_video.addItemDecoration(new DividerItemDecoration(context, 1));
                rv_case_video.setTag(R.id.rv_case_video, Boolean.TRUE);
            }
            // A new adapter and layout manager are made on every bind, replacing those from any
            // earlier binding of this view.
            CaseVideoPdfAdapter adapter = new CaseVideoPdfAdapter(context, R.layout.cases_item_case_pdf_video);
            adapter.setDatas(item.getPdfList());
            rv_case_video.setAdapter(adapter);
        }

    }

}
