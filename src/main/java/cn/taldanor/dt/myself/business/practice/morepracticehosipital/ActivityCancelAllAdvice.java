/*
 * AspectJ around-closure that, when run, calls MorePracticeHospitalActivity.cancleAllAdvice with
 * the activity held in state[0] and the join point in state[1]. It ignores run's own arguments and
 * returns null.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityCancelAllAdvice extends AroundClosure {
    public ActivityCancelAllAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object result = null;
        MorePracticeHospitalActivity.cancleAllAdvice((MorePracticeHospitalActivity)state[0], (JoinPoint)state[1]);
        return result;
    }
}
