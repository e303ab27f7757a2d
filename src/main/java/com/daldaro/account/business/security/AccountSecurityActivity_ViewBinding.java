/*
 * Binds the security-settings activity's layout to the activity. The constructor looks up fourteen
 * text, image and layout views by id and stores them in the activity's fields. It then attaches
 * click listeners to five row views that forward to bindWeixin, phoneStatus, emailStatus,
 * caosStatus and changePassword. The activity holds no reference to those row views, so this
 * object keeps them itself for unbind to detach their listeners. unbind may run only once, after
 * the constructor, and nulls every injected field so the activity stops pointing at its views.
 */
package com.daldaro.account.business.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldaro.account.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AccountSecurityActivity target;

  /**
   * Row views whose click listeners call back into the activity. They are stored only so unbind
   * can remove those listeners.
   */
  private View weixinView;

  private View phoneView;

  private View emailView;

  private View caosView;

  private View changePwdView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error. A layout change that drops or retypes a
    // view therefore fails here at bind time instead of surfacing later as a null.
    target.tv_weixin_account = Utils.findRequiredViewAsType(source, R.id.tv_weixin_account, "field 'tv_weixin_account'", TextView.class);
    target.tv_weixin_status = Utils.findRequiredViewAsType(source, R.id.tv_weixin_status, "field 'tv_weixin_status'", TextView.class);
    target.tv_phone_account = Utils.findRequiredViewAsType(source, R.id.tv_phone_account, "field 'tv_phone_account'", TextView.class);
    target.tv_phone_status = Utils.findRequiredViewAsType(source, R.id.tv_phone_status, "field 'tv_phone_status'", TextView.class);
    target.tv_email_account = Utils.findRequiredViewAsType(source, R.id.tv_email_account, "field 'tv_email_account'", TextView.class);
    target.tv_email_status = Utils.findRequiredViewAsType(source, R.id.tv_email_status, "field 'tv_email_status'", TextView.class);
    target.tv_caos_account = Utils.findRequiredViewAsType(source, R.id.tv_caos_account, "field 'tv_caos_account'", TextView.class);
    target.tv_caos_status = Utils.findRequiredViewAsType(source, R.id.tv_caos_status, "field 'tv_caos_status'", TextView.class);
    target.llLoginFailPrompted = Utils.findRequiredViewAsType(source, R.id.ll_login_fail_prompted, "field 'llLoginFailPrompted'", LinearLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.mIvWeixinArrow = Utils.findRequiredViewAsType(source, R.id.iv_weixin_arrow, "field 'mIvWeixinArrow'", ImageView.class);
    target.mIvPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'mIvPhoneArrow'", ImageView.class);
    target.mIvEmailArrow = Utils.findRequiredViewAsType(source, R.id.iv_email_arrow, "field 'mIvEmailArrow'", ImageView.class);
    target.mIvCaosArrow = Utils.findRequiredViewAsType(source, R.id.iv_caos_arrow, "field 'mIvCaosArrow'", ImageView.class);
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat taps, so a quick
    // double tap does not run the activity method twice.
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'bindWeixin'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'phoneStatus'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'emailStatus'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_caos, "method 'caosStatus'");
    caosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.caosStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changepwd, "method 'changePassword'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call is rejected rather than ignored, because after the first call the stored row
    // views are already null and would throw when dereferenced below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_weixin_account = null;
    target.tv_weixin_status = null;
    target.tv_phone_account = null;
    target.tv_phone_status = null;
    target.tv_email_account = null;
    target.tv_email_status = null;
    target.tv_caos_account = null;
    target.tv_caos_status = null;
    target.llLoginFailPrompted = null;
    target.tvErrorMessage = null;
    target.mIvWeixinArrow = null;
    target.mIvPhoneArrow = null;
    target.mIvEmailArrow = null;
    target.mIvCaosArrow = null;

    // Removing the listeners breaks the reference that each anonymous listener holds back to the
    // activity, so a view that outlives the activity does not keep it reachable.
    weixinView.setOnClickListener(null);
    weixinView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    caosView.setOnClickListener(null);
    caosView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
  }
}
