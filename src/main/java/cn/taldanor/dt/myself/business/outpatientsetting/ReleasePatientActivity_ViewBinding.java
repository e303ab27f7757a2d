/*
 * Binds the activity's views and the two date-row click handlers when the screen is created, then
 * clears them again in unbind. Each required view is looked up and cast by id. Both date rows get
 * click listeners that open the matching date selector.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.daldaro.widget.ContainsEmojiEditText;

public class ReleasePatientActivity_ViewBinding implements Unbinder {
  private ReleasePatientActivity target;

  private View startView;

  private View endView;

  @UiThread
  public ReleasePatientActivity_ViewBinding(final ReleasePatientActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type fails here, and the error message names the
    // field it was meant for.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", ContainsEmojiEditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRlStopReason = Utils.findRequiredViewAsType(source, R.id.rl_stop_reason, "field 'mRlStopReason'", RelativeLayout.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'mllStart' and method 'showStartTimeSelector'");
    target.mllStart = Utils.castView(view, R.id.ll_start, "field 'mllStart'", LinearLayout.class);
    startView = view;
    // DebouncingOnClickListener drops taps that come in rapid succession, so quick repeated taps
    // do not open several pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStartTimeSelector();
      }
    });
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'mllEnd' and method 'showEndTimeSelector'");
    target.mllEnd = Utils.castView(view, R.id.ll_end, "field 'mllEnd'", LinearLayout.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEndTimeSelector();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePatientActivity target = this.target;
    // A second unbind throws, because the target was cleared to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mEtReason = null;
    target.mTvCount = null;
    target.mRlStopReason = null;
    target.mTvStartTime = null;
    target.mllStart = null;
    target.mTvEndTime = null;
    target.mllEnd = null;

    // The listeners are removed from the kept row views so they no longer hold a reference to the
    // activity.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
