/*
 * Lets AspectJ around advice resume an intercepted activity call: run ignores its own argument and
 * replays the captured state through proceedOnSelectGeneralPositive.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdvisorySettingActivityArgsCall extends AroundClosure {

    public AdvisorySettingActivityArgsCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the activity, two boxed ints and the join point in that order;
        // Conversions.intValue unboxes slots 1 and 2.
        AdvisorySettingActivity.proceedOnSelectGeneralPositive((AdvisorySettingActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
