/*
 * Adapts a woven around-advice call to AspectJ's closure form. run ignores its args, casts state
 * slots 0, 1 and 2 to the activity, the clicked View and the join point, calls
 * AdvisorySettingActivity.proceedOnForward and returns null.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdvisorySettingViewClickClosure extends AroundClosure {
    public AdvisorySettingViewClickClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdvisorySettingActivity.proceedOnForward((AdvisorySettingActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
