/*
 * Binds the bank-card screen's views to fields of a BindBankCardActivity and wires four click
 * targets to its handler methods. The constructor looks up every view in the given source and
 * keeps each clickable one so that it can be detached later. unbind reverses all of this, and it
 * may run only once per binding.
 */
package cn.taldanor.dt.myself.business.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.daldaro.widget.ContainsEmojiEditText;

public class BindBankCardActivity_ViewBinding implements Unbinder {
  private BindBankCardActivity target;

  /**
   * These references are kept only so that unbind can remove the listeners. The prompt view also
   * has no field on the activity.
   */
  private View branchInfoClearView;
  private View cardClearView;
  private View openBankView;
  private View promptView;

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type. A layout that loses one of these ids
    // therefore fails here.
    target.mTvOpenView = Utils.findRequiredViewAsType(source, R.id.tv_openBank, "field 'mTvOpenView'", TextView.class);
    target.mLlFailPrompted = Utils.findRequiredViewAsType(source, R.id.ll_fail_prompted, "field 'mLlFailPrompted'", LinearLayout.class);
    target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'mEtCardNumber'", EditText.class);
    target.mEtBranchInformation = Utils.findRequiredViewAsType(source, R.id.et_branch_information, "field 'mEtBranchInformation'", ContainsEmojiEditText.class);
    // The view is looked up once, then cast for the field and also kept for the listener, so both
    // use the same instance.
    view = Utils.findRequiredView(source, R.id.iv_branch_info_clear, "field 'mIvBranchInfoClear' and method 'clearBranchInfoNumber'");
    target.mIvBranchInfoClear = Utils.castView(view, R.id.iv_branch_info_clear, "field 'mIvBranchInfoClear'", ImageView.class);
    branchInfoClearView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearBranchInfoNumber();
      }
    });
    target.mTvCardHolder = Utils.findRequiredViewAsType(source, R.id.tv_card_holder, "field 'mTvCardHolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_clear, "field 'mIvCardClear' and method 'clearBankCardNumber'");
    target.mIvCardClear = Utils.castView(view, R.id.iv_card_clear, "field 'mIvCardClear'", ImageView.class);
    cardClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearBankCardNumber();
      }
    });
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlPromptInfo = Utils.findRequiredViewAsType(source, R.id.ll_prompt_information, "field 'mLlPromptInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_open_bank, "field 'mRlOpenBank' and method 'popBankOptionsPicker'");
    target.mRlOpenBank = Utils.castView(view, R.id.rl_open_bank, "field 'mRlOpenBank'", RelativeLayout.class);
    openBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popBankOptionsPicker();
      }
    });
    // This image is wired to popPromptWindow but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_prompt, "method 'popPromptWindow'");
    promptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popPromptWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankCardActivity target = this.target;
    // A second unbind fails at once, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOpenView = null;
    target.mLlFailPrompted = null;
    target.mEtCardNumber = null;
    target.mEtBranchInformation = null;
    target.mIvBranchInfoClear = null;
    target.mTvCardHolder = null;
    target.mIvCardClear = null;
    target.mIvArrow = null;
    target.mLlPromptInfo = null;
    target.mRlOpenBank = null;

    // Each listener captures the activity through the final target parameter. Clearing the
    // listeners stops the views from keeping the activity reachable.
    branchInfoClearView.setOnClickListener(null);
    branchInfoClearView = null;
    cardClearView.setOnClickListener(null);
    cardClearView = null;
    openBankView.setOnClickListener(null);
    openBankView = null;
    promptView.setOnClickListener(null);
    promptView = null;
  }
}
