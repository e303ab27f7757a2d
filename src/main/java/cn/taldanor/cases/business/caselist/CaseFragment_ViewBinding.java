/*
 * Binds the two views that CaseFragment marks with @BindView and clears them again. The
 * constructor finds each id in the source view and casts it to the field type, and it fails if a
 * view is missing. unbind nulls both fields and the target reference.
 */
package cn.taldanor.cases.business.caselist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.cases.R;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;

public class CaseFragment_ViewBinding implements Unbinder {
    private CaseFragment target;

    @UiThread
    public CaseFragment_ViewBinding(CaseFragment target, View source) {
        this.target = target;

        target.mRvCaselist = Utils.findRequiredViewAsType(source, R.id.rv_caselist, "field 'mRvCaselist'", RecyclerViewWidget.class);
        target.mPullRefLay = Utils.findRequiredViewAsType(source, R.id.pull_ref_lay, "field 'mPullRefLay'", PullToRefLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseFragment target = this.target;
        // The target is set to null just below, so calling unbind a second time reaches this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCaselist = null;
        target.mPullRefLay = null;
    }
}
