/*
 * Connects SearchDiseaseActivity's views to its fields by resource id and removes those links
 * again. The constructor finds each required view in source, stores it in the activity's
 * package-visible fields and attaches a debounced click on the clear icon that calls cleanKeyWord.
 * unbind nulls those fields and detaches the listener. A binding can be unbound only once; a
 * second unbind throws IllegalStateException.
 */
package cn.taldanor.dt.myself.business.choosedisease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.myself.R;

public class SearchDiseaseActivity_ViewBinding implements Unbinder {
    private SearchDiseaseActivity target;
    /**
     * Kept so unbind can remove the listener from the clear icon.
     */
    private View clearIconView;

    @UiThread
    public SearchDiseaseActivity_ViewBinding(final SearchDiseaseActivity target, View source) {
        this.target = target;
        // Fails when the id is missing or the view has another type. The description string names
        // the field in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvf_search_hospital, "field 'mRvList'", RecyclerViewWidget.class);
        View view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mIvClear' and method 'cleanKeyWord'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear_text, "field 'mIvClear'", ImageView.class);
        this.clearIconView = view;
        // The debouncing listener collapses rapid repeated taps into a single cleanKeyWord call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cleanKeyWord();
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDiseaseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;
        target.mEtSearch = null;
        target.mRvList = null;
        target.mIvClear = null;
        target.mLlContent = null;
        this.clearIconView.setOnClickListener(null);
        this.clearIconView = null;
    }
}
