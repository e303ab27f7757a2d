/*
 * Connects the settings layout to SettingsActivity. Two text views go into mTvCacheSize and
 * mTvVersion. Four rows get debouncing listeners that call goAccountSecurityActivity, logout,
 * clearCache and goAboutAllinmdTocuredt. The dialog-driven handlers are not bound here, because
 * the activity calls them from its dialog callbacks. The four clickable views are kept so that
 * unbind can remove their listeners; unbind clears target first and throws on a second call.
 */
package cn.taldanor.dt.myself.business.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

public class SettingsActivity_ViewBinding implements Unbinder{
  private SettingsActivity target;

  private View viewAccountSecurity;

  private View viewLogout;

  private View viewClearCache;

  private View viewAbout;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws with the given description during binding, before
    // any click can happen.
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_security, "method 'goAccountSecurityActivity'");
    viewAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAccountSecurityActivity();
      }
    });
    // The debounced listener keeps a quick double tap on the logout button from reaching the
    // tracked handler twice.
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'goAboutAllinmdTocuredt'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAboutAllinmdTocuredt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCacheSize = null;
    target.mTvVersion = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // holding the activity.
    viewAccountSecurity.setOnClickListener(null);
    viewAccountSecurity = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
