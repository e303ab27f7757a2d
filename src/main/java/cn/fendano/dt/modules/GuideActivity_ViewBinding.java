/*
 * Binds GuideActivity's ViewPager, indicator LinearLayout and two buttons by id from a source
 * view, and wires the buttons' clicks to nowStart and skipGuild through debouncing listeners.
 * unbind reverses this: it nulls the target fields and detaches both listeners, and a second call
 * throws IllegalStateException because target is already null.
 */
package cn.fendano.dt.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendano.dt.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * The button views are kept so unbind can still clear their click listeners after the target's
   * fields are nulled.
   */
  private View experienceView;
  private View skipView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuildPage = Utils.findRequiredViewAsType(source, R.id.guild_view_pager, "field 'vpGuildPage'", ViewPager.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_experience, "field 'btnExperience' and method 'nowStart'");
    target.btnExperience = Utils.castView(view, R.id.btn_experience, "field 'btnExperience'", Button.class);
    experienceView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls nowStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nowStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'skipGuild'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipGuild();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuildPage = null;
    target.linearlayout = null;
    target.btnExperience = null;
    target.btnSkip = null;

    experienceView.setOnClickListener(null);
    experienceView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
