/*
 * Looks up the three views the activity uses by id in the source view, assigns them to its fields,
 * and clears them again on unbind. Each lookup is required, so a layout without one of these ids
 * fails at binding time with the field name in the message.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.daldaro.widget.ContainsEmojiEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReservationConditionsActivity_ViewBinding implements Unbinder {
    private ReservationConditionsActivity target;

    @UiThread
    public ReservationConditionsActivity_ViewBinding(ReservationConditionsActivity target, View source) {
        this.target = target;

        target.mTagLayoutCondition = Utils.findRequiredViewAsType(source, R.id.taglayout_condition, "field 'mTagLayoutCondition'", TagFlowLayout.class);
        target.mEtOtherConditions = Utils.findRequiredViewAsType(source, R.id.et_other_conditions, "field 'mEtOtherConditions'", ContainsEmojiEditText.class);
        target.mLlOtherCondition = Utils.findRequiredViewAsType(source, R.id.ll_other_condition, "field 'mLlOtherCondition'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationConditionsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null; clearing the fields
        // drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagLayoutCondition = null;
        target.mEtOtherConditions = null;
        target.mLlOtherCondition = null;
    }
}
