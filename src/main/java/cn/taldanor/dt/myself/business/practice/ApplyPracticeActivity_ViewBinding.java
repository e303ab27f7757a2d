/*
 * Connects the result screen's views and clicks to its activity. The constructor looks up each
 * view by id, assigns the activity's view fields, and attaches debounced click listeners that call
 * the matching activity methods. It also keeps each clicked view so that unbind can later detach
 * the listeners and null every reference it set.
 */
package cn.taldanor.dt.myself.business.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

/**
 * ButterKnife's DebouncingOnClickListener drops a rapid repeat click, so a quick double tap calls
 * each target method once.
 */
public class ApplyPracticeActivity_ViewBinding implements Unbinder {
    private ApplyPracticeActivity target;

    private View btnOpinionView;

    private View btnRestartView;

    private View tvContactUsView;

    @UiThread
    public ApplyPracticeActivity_ViewBinding(final ApplyPracticeActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with a message built from the given field or method
        // description if the id is missing from the layout.
        target.mRlApplyFailure = Utils.findRequiredViewAsType(source, R.id.rl_apply_failure, "field 'mRlApplyFailure'", RelativeLayout.class);
        target.mRlApplySuccess = Utils.findRequiredViewAsType(source, R.id.rl_apply_success, "field 'mRlApplySuccess'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_opinion, "field 'mBtnOpinion' and method 'goFeedbackActivity'");
        target.mBtnOpinion = Utils.castView(view, R.id.btn_opinion, "field 'mBtnOpinion'", LinearLayout.class);
        // Kept only so that unbind can remove this listener; the same applies to the other stored
        // views.
        btnOpinionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFeedbackActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_restart, "field 'mBtnRestart' and method 'goMorePracticeActivity'");
        target.mBtnRestart = Utils.castView(view, R.id.btn_restart, "field 'mBtnRestart'", LinearLayout.class);
        btnRestartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goMorePracticeActivity();
            }
        });
        // This link has no field on the activity, so only the click listener and the stored view
        // are set up.
        view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'goContactUs'");
        tvContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goContactUs();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyPracticeActivity target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlApplyFailure = null;
        target.mRlApplySuccess = null;
        target.mBtnOpinion = null;
        target.mBtnRestart = null;

        // Listeners are detached before the references are dropped, so no click can reach the
        // activity after unbinding.
        btnOpinionView.setOnClickListener(null);
        btnOpinionView = null;
        btnRestartView.setOnClickListener(null);
        btnRestartView = null;
        tvContactUsView.setOnClickListener(null);
        tvContactUsView = null;
    }
}
