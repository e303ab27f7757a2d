package cn.taldanor.dt.basicres.comm.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taldanor.dt.basicres.R;

/**
 *
 * @File ItemCommDialogView
 * @Description  "弹出框"的相应"点击事件"view
 */

public class ItemCommDialogView extends FrameLayout{
    private CommDialogItem item;
    private Context context;
    private DialogCommView dialog;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tv_content)
    TextView tvContent;


    public ItemCommDialogView(Context context,DialogCommView dialog) {
        super(context);
        this.context=context;
        this.dialog=dialog;
        // Inflates into this frame itself, so the bound views are its children.
        View view = View.inflate(context, R.layout.common_item_commdialog, this);
        ButterKnife.bind(this,view);
    }

    public void bindItem(CommDialogItem item) {
        this.item = item;
        tvContent.setText(item.getText());
        // 0 means no color was set and the layout's color stays; otherwise the value is a color
        // resource id.
        if (item.getTextColor() != 0)
            tvContent.setTextColor(ContextCompat.getColor(context, item.getTextColor()));
        // Like the color, 0 means no size was set and the layout's size stays.
        if (item.getTextSize() != 0)
            tvContent.setTextSize(item.getTextSize());
        if (item.getHideLine()) {
            line.setVisibility(GONE);
        }
    }

    /**
     * A tap on the item closes the dialog and reports the item's id to its listener.
     */
    public void clickItem() {
        dialog.dismiss();
        if (item.getListener() != null)
            item.getListener().share(item.getItemId());
    }
}
