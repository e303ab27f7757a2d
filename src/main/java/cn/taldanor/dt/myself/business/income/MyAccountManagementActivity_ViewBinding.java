/*
 * Connects MyAccountManagementActivity to its layout using ButterKnife helpers. The constructor
 * looks up each required view in source, stores five of them in the activity's fields, and
 * attaches click listeners to six views that call the activity's navigation methods. Each clicked
 * view is also kept in this object's own fields, because unbind needs them to detach the listeners
 * after the activity's fields are cleared. The constructor runs on the UI thread after the layout
 * exists, and unbind may run once afterwards.
 */
package cn.taldanor.dt.myself.business.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

public class MyAccountManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MyAccountManagementActivity target;

  /**
   * Each of these six view fields holds a clicked view only so that unbind can remove its
   * listener; the activity itself has no field for the back, bank card and contact views.
   */
  private View serviceIntroductionView;

  private View remitDetailsView;

  private View incomeDetailsView;

  private View backView;

  private View bindBankCardView;

  private View contactUsView;

  @UiThread
  public MyAccountManagementActivity_ViewBinding(final MyAccountManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the description text if the id is absent or the view is
    // not a TextView, so a layout change fails at bind time instead of surfacing later as a null.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvMoney'", TextView.class);
    target.mTvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_status, "field 'mTvBindStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_introduction, "field 'serviceIntroduction' and method 'goServiceIntroduction'");
    target.serviceIntroduction = Utils.castView(view, R.id.tv_service_introduction, "field 'serviceIntroduction'", TextView.class);
    serviceIntroductionView = view;
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so a quick double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured final target, so this listener holds the activity until
        // unbind removes it.
        target.goServiceIntroduction();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remit_details, "field 'mRlRemitDetails' and method 'goRemittanceDetailActivity'");
    target.mRlRemitDetails = Utils.castView(view, R.id.rl_remit_details, "field 'mRlRemitDetails'", RelativeLayout.class);
    remitDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRemittanceDetailActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income_details, "field 'mRlIncomeDetails' and method 'goIncomeDetailsUnsettledActivity'");
    target.mRlIncomeDetails = Utils.castView(view, R.id.rl_income_details, "field 'mRlIncomeDetails'", RelativeLayout.class);
    incomeDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIncomeDetailsUnsettledActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bindBankCard, "method 'goBindBankCardActivity'");
    bindBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBindBankCardActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'goContactUs'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goContactUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountManagementActivity target = this.target;
    // A second unbind call fails here, which is why target is nulled before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvBindStatus = null;
    target.serviceIntroduction = null;
    target.mRlRemitDetails = null;
    target.mRlIncomeDetails = null;

    // Removing the listeners drops the anonymous classes that capture the activity; clearing only
    // the activity fields would leave the views still pointing at it.
    serviceIntroductionView.setOnClickListener(null);
    serviceIntroductionView = null;
    remitDetailsView.setOnClickListener(null);
    remitDetailsView = null;
    incomeDetailsView.setOnClickListener(null);
    incomeDetailsView = null;
    backView.setOnClickListener(null);
    backView = null;
    bindBankCardView.setOnClickListener(null);
    bindBankCardView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
