/*
 * Connects the activity's tag layout and description field to their views, and later clears them.
 * The constructor looks each view up by id and casts it; unbind nulls both fields and releases the
 * activity.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ConsultationConditionsActivity_ViewBinding implements Unbinder {
    private ConsultationConditionsActivity target;

    @UiThread
    public ConsultationConditionsActivity_ViewBinding(ConsultationConditionsActivity target, View source) {
        this.target = target;

        target.mTagLayoutCondition = Utils.findRequiredViewAsType(source, R.id.taglayout_condition, "field 'mTagLayoutCondition'", TagFlowLayout.class);
        target.mEtOtherConditions = Utils.findRequiredViewAsType(source, R.id.et_other_conditions, "field 'mEtOtherConditions'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultationConditionsActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagLayoutCondition = null;
        target.mEtOtherConditions = null;
    }
}
