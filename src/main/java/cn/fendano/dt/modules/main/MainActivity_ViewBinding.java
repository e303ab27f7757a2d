/*
 * Binds MainActivity's views from an inflated source view and later clears them. The constructor
 * looks up three tab views and five containers by id and writes each into the target's fields. It
 * wires the tabs to main, advisory and myself through debounced click listeners, and keeps its own
 * references to the tab views so unbind can detach those listeners. unbind must come after the
 * constructor and may run only once, because the target reference is its guard.
 */
package cn.fendano.dt.modules.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basiclib.widget.MainFrameLayout;
import cn.fendano.dt.R;

import com.daldaro.widget.IconWithTextLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewItTabHome;

  private View viewItTabAdvisory;

  private View viewItTabMyself;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.it_tab_home, "field 'itTabHome' and method 'main'");
    target.itTabHome = Utils.castView(view, R.id.it_tab_home, "field 'itTabHome'", IconWithTextLayout.class);
    viewItTabHome = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on the tab runs main once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.main();
      }
    });
    view = Utils.findRequiredView(source, R.id.it_tab_advisory, "field 'itTabAdvisory' and method 'advisory'");
    target.itTabAdvisory = Utils.castView(view, R.id.it_tab_advisory, "field 'itTabAdvisory'", IconWithTextLayout.class);
    viewItTabAdvisory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.advisory();
      }
    });
    view = Utils.findRequiredView(source, R.id.it_tab_myself, "field 'itTabMyself' and method 'myself'");
    target.itTabMyself = Utils.castView(view, R.id.it_tab_myself, "field 'itTabMyself'", IconWithTextLayout.class);
    viewItTabMyself = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myself();
      }
    });
    // These five views get no listener, so unbind only nulls their fields.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", MainFrameLayout.class);
    target.publishContainer = Utils.findRequiredViewAsType(source, R.id.pop_publish_container, "field 'publishContainer'", RelativeLayout.class);
    target.caseContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_case_container, "field 'caseContainer'", LinearLayout.class);
    target.scheduleContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_schedule_container, "field 'scheduleContainer'", LinearLayout.class);
    target.ivCloseAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_cancel, "field 'ivCloseAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above instead of
    // touching released views.
    this.target = null;

    target.itTabHome = null;
    target.itTabAdvisory = null;
    target.itTabMyself = null;
    target.fragmentContainer = null;
    target.publishContainer = null;
    target.caseContainer = null;
    target.scheduleContainer = null;
    target.ivCloseAdd = null;

    // Removing the listeners stops a retained tab view from holding the activity through the
    // anonymous listeners, which capture target.
    viewItTabHome.setOnClickListener(null);
    viewItTabHome = null;
    viewItTabAdvisory.setOnClickListener(null);
    viewItTabAdvisory = null;
    viewItTabMyself.setOnClickListener(null);
    viewItTabMyself = null;
  }
}
