/*
 * Looks up the activity's views by id and stores them in its fields. Utils throws if a required
 * view is missing or has the wrong type. Clicks on the cancel text and the clear icon go to
 * clickCancel and cleanKeyWord through DebouncingOnClickListener, which filters rapid repeated
 * clicks. unbind detaches those listeners and nulls every bound field and the target, and calling
 * it a second time throws IllegalStateException.
 */
package cn.taldanor.dt.myself.business.choosehospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.myself.R;

public class SearchHospitalActivity_ViewBinding implements Unbinder {
    private SearchHospitalActivity target;

    /**
     * These are kept only so unbind can remove the listeners set in the constructor.
     */
    private View cancelView;
    private View clearView;

    @UiThread
    public SearchHospitalActivity_ViewBinding(final SearchHospitalActivity target, View source) {
        this.target = target;

        View view;
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'clickCancel'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvf_search_hospital, "field 'mRvList'", RecyclerViewWidget.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mIvClear' and method 'cleanKeyWord'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear_text, "field 'mIvClear'", ImageView.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanKeyWord();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHospitalActivity target = this.target;
        // A null target marks bindings that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContent = null;
        target.mTvCancel = null;
        target.mEtSearch = null;
        target.mRvList = null;
        target.mIvClear = null;

        // Removing the listeners drops the views' references back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
