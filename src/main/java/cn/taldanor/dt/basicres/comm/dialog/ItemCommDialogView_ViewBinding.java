package cn.taldanor.dt.basicres.comm.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.R;

public class ItemCommDialogView_ViewBinding implements Unbinder {
  private ItemCommDialogView target;

  private View viewContent;

  @UiThread
  public ItemCommDialogView_ViewBinding(final ItemCommDialogView target, View source) {
    this.target = target;

    View view;
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'clickItem'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCommDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvContent = null;

    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
