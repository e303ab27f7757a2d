/*
 * Attaches debounced click listeners to the open button and the agreement link, which call
 * applyOpenPractice and medicalAgreement on the activity. No view fields are assigned; the clicked
 * views are kept only so that unbind can detach their listeners.
 */
package cn.taldanor.dt.myself.business.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

public class MorePracticeActivity_ViewBinding implements Unbinder {
    private MorePracticeActivity target;

    private View btnOpenView;

    private View tvSplitProtocolView;

    @UiThread
    public MorePracticeActivity_ViewBinding(final MorePracticeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with a message that names the method if the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.btn_open, "method 'applyOpenPractice'");
        btnOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyOpenPractice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_split_protocol, "method 'medicalAgreement'");
        tvSplitProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.medicalAgreement();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is already null. The listeners are cleared so that
        // later clicks cannot reach the finished activity.
        MorePracticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        tvSplitProtocolView.setOnClickListener(null);
        tvSplitProtocolView = null;
    }
}
