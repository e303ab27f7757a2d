/*
 * Connects StopTreatmentActivity's view fields and release-button click to the inflated layout, in
 * the Butter Knife binding style. The constructor looks up each required view by id, failing if
 * one is absent. It also sets a debouncing listener on the release button that calls
 * goReleasePatientActivity. unbind reverses this and may be called only once.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.myself.R;

public class StopTreatmentActivity_ViewBinding implements Unbinder {

    private StopTreatmentActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same button.
     */
    private View releaseView;

    @UiThread
    public StopTreatmentActivity_ViewBinding(final StopTreatmentActivity target, View source) {
        this.target = target;

        View view;
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerViewWidget.class);
        target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_release, "method 'goReleasePatientActivity'");
        releaseView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so one
        // burst of taps opens the publish page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goReleasePatientActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StopTreatmentActivity target = this.target;
        // A second unbind finds target null and throws, which makes the bindings single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mPullRefLay = null;
        target.mRlContent = null;

        // Removing the listener drops the button's reference to the activity, which it held
        // through the anonymous listener.
        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
