/*
 * AspectJ around-closure that, when run, calls MorePracticeHospitalActivity.backNegativeAdvice
 * with the activity held in state[0] and the join point in state[1]. It ignores run's own
 * arguments and returns null.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityBackNegativeAdvice extends AroundClosure {
    public ActivityBackNegativeAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object result = null;
        MorePracticeHospitalActivity.backNegativeAdvice((MorePracticeHospitalActivity)state[0], (JoinPoint)state[1]);
        return result;
    }
}
