/*
 * AspectJ around-closure that, when run, calls MorePracticeHospitalActivity.onForwardAdvice with
 * the activity, the clicked View and the join point from state slots 0 to 2. It returns null.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityViewAdvice extends AroundClosure {

    public ActivityViewAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object result = null;
        MorePracticeHospitalActivity.onForwardAdvice((MorePracticeHospitalActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return result;
    }
}
