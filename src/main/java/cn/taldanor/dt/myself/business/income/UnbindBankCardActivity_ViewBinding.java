/*
 * Binds the activity's three TextView fields to their views by id when constructed, and
 * findRequiredViewAsType fails if any view is missing or of the wrong type. unbind nulls the
 * fields and drops the target, so it can run only once.
 */
package cn.taldanor.dt.myself.business.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

public class UnbindBankCardActivity_ViewBinding implements Unbinder {
  private UnbindBankCardActivity target;

  @UiThread
  public UnbindBankCardActivity_ViewBinding(UnbindBankCardActivity target, View source) {
    this.target = target;

    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'mTvCardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindBankCardActivity target = this.target;
    // A second unbind call throws IllegalStateException because the target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankName = null;
    target.mTvCardType = null;
    target.mTvCardNumber = null;
  }
}
