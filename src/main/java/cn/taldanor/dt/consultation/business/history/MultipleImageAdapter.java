/*
 * Shows one image per list entry: the adapter base inflates each row from the given layout and
 * calls convert with that row's bean, which hands the bean's URL to the image loader for the row's
 * image view.
 */
package cn.taldanor.dt.consultation.business.history;

import android.content.Context;
import android.widget.ImageView;

import cn.taldanor.dt.consultation.R;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.netease.nim.uikit.taldanor.messagebean.MultipleImageEntity;

public class MultipleImageAdapter extends CommonAdapter<MultipleImageEntity.ListBean> {

    /**
     * Kept so convert can pass it to the image loader.
     */
    private Context context;

    public MultipleImageAdapter(Context context) {
        super(context, R.layout.consultation_tocuredt_msg_item_multiple_image);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, MultipleImageEntity.ListBean data, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_message_item_img);
        ImageLoader2.getInstance().load(context, data.getUrl(), imageView);
    }

}
