/*
 * Adapts a woven around-advice call to AspectJ's closure form. run ignores its args, casts state
 * slots 0 and 1 to the activity and join point, calls
 * AdvisorySettingActivity.proceedCloseFreeAdvisoruy and returns null.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdvisorySettingStepClosure extends AroundClosure {
    public AdvisorySettingStepClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdvisorySettingActivity.proceedCloseFreeAdvisoruy((AdvisorySettingActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
