/*
 * Connects the about layout to AboutTocuredtActivity. The constructor finds the four text views in
 * source and stores them in the activity's fields. It also attaches debouncing click listeners
 * that call onServerTerms and onFreeDeclaration. The two clickable views are kept in fields so
 * that unbind can detach their listeners, and unbind works once and throws on a second call.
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

public class AboutTocuredtActivity_ViewBinding implements Unbinder{
  private AboutTocuredtActivity target;

  private View viewServerTerms;

  private View viewFreeDeclaration;

  @UiThread
  public AboutTocuredtActivity_ViewBinding(final AboutTocuredtActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing or the view
    // has the wrong type, so a layout lacking any of these views fails at bind time rather than on
    // click.
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_server_terms, "field 'tvServerTerms' and method 'onServerTerms'");
    target.tvServerTerms = Utils.castView(view, R.id.tv_server_terms, "field 'tvServerTerms'", TextView.class);
    viewServerTerms = view;
    // DebouncingOnClickListener drops a repeated click that arrives before its debounce resets,
    // which keeps a double tap from entering the tracked handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServerTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_declaration, "field 'tvFreeDeclaration' and method 'onFreeDeclaration'");
    target.tvFreeDeclaration = Utils.castView(view, R.id.tv_free_declaration, "field 'tvFreeDeclaration'", TextView.class);
    viewFreeDeclaration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFreeDeclaration();
      }
    });
    target.tvOwnership = Utils.findRequiredViewAsType(source, R.id.tv_english_ownership, "field 'tvOwnership'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutTocuredtActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionNumber = null;
    target.tvServerTerms = null;
    target.tvFreeDeclaration = null;
    target.tvOwnership = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // keeping the activity reachable.
    viewServerTerms.setOnClickListener(null);
    viewServerTerms = null;
    viewFreeDeclaration.setOnClickListener(null);
    viewFreeDeclaration = null;
  }
}
