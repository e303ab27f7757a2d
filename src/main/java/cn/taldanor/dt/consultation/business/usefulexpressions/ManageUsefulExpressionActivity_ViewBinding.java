/*
 * Binds the activity's views in the ButterKnife style: the constructor looks up the RecyclerView
 * and the add row from the source view, stores them in the activity's fields, and sends debounced
 * clicks on the add row to addUsefulExpressionsClick. unbind clears both fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.consultation.R;

public class ManageUsefulExpressionActivity_ViewBinding implements Unbinder {
    private ManageUsefulExpressionActivity target;

    private View viewAddUsefulExpressions;

    @UiThread
    public ManageUsefulExpressionActivity_ViewBinding(final ManageUsefulExpressionActivity target, View source) {
        this.target = target;

        View view;
        target.rvUsefulExpre = Utils.findRequiredViewAsType(source, R.id.rl_useful_expressions, "field 'rvUsefulExpre'", RecyclerView.class);
        // findRequiredView throws if the id is absent from the layout, so both ids must exist in
        // the inflated view.
        view = Utils.findRequiredView(source, R.id.ll_add_useful_expressions, "field 'llAddUsefulExpressions' and method 'addUsefulExpressionsClick'");
        target.llAddUsefulExpressions = Utils.castView(view, R.id.ll_add_useful_expressions, "field 'llAddUsefulExpressions'", LinearLayout.class);
        viewAddUsefulExpressions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addUsefulExpressionsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageUsefulExpressionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a repeated unbind hits the guard above.
        this.target = null;

        target.rvUsefulExpre = null;
        target.llAddUsefulExpressions = null;

        viewAddUsefulExpressions.setOnClickListener(null);
        viewAddUsefulExpressions = null;
    }
}
