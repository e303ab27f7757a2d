/*
 * Binds H5Activity's view fields to views found by id in the source view and wires the share
 * icon's clicks to titleShare; unbind reverses all of it. unbind works only once, since it clears
 * target first and a second call throws.
 */
package cn.fendano.dt.modules.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basiclib.comm.jsbridge.WVJBWebView;
import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.fendano.dt.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  private View titleShareView;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so
    // layout and fields must stay in step.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WVJBWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.web_title_bar, "field 'titleBar'", BGATitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'titleBarShare' and method 'titleShare'");
    target.titleBarShare = Utils.castView(view, R.id.iv_title_share, "field 'titleBarShare'", ImageView.class);
    titleShareView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.titleBar = null;
    target.titleBarShare = null;

    // The listener is detached so the view no longer holds the activity through it.
    titleShareView.setOnClickListener(null);
    titleShareView = null;
  }
}
