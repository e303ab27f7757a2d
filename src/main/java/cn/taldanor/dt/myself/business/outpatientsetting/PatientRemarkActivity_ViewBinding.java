/*
 * Connects PatientRemarkActivity's mEtRemark field to the et_remark view of a given layout and
 * clears it again on unbind. findRequiredViewAsType throws if that view is missing or has another
 * type. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.daldaro.widget.ContainsEmojiEditText;

public class PatientRemarkActivity_ViewBinding implements Unbinder {
    private PatientRemarkActivity target;

    @UiThread
    public PatientRemarkActivity_ViewBinding(PatientRemarkActivity target, View source) {
        this.target = target;

        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ContainsEmojiEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientRemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtRemark = null;
    }
}
