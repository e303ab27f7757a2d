/*
 * Binds the delete popup in the ButterKnife style: it finds the delete entry, which must exist in
 * the layout, and forwards debounced clicks to clickRefuseTime. unbind detaches the listener and
 * clears the target, and calling it twice throws IllegalStateException.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.consultation.R;

public class UsefulExpDeletePopWindow_ViewBinding implements Unbinder {
    private UsefulExpDeletePopWindow target;

    private View viewUsefulDelete;

    @UiThread
    public UsefulExpDeletePopWindow_ViewBinding(final UsefulExpDeletePopWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_useful_delete, "method 'clickRefuseTime'");
        viewUsefulDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRefuseTime();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call hit the guard above.
        target = null;


        viewUsefulDelete.setOnClickListener(null);
        viewUsefulDelete = null;
    }
}
