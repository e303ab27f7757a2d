/*
 * AspectJ around-closure that, when run, calls MorePracticeHospitalActivity.addHospitalAdvice with
 * the activity, the TextView and the join point from state slots 0 to 2. It ignores run's own
 * arguments and returns null.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityTextViewAdvice extends AroundClosure {

    public ActivityTextViewAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object result = null;
        MorePracticeHospitalActivity.addHospitalAdvice((MorePracticeHospitalActivity) state[0], (TextView) state[1], (JoinPoint) state[2]);
        return result;
    }
}
