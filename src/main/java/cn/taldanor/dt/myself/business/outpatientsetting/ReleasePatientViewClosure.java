/*
 * Lets around advice proceed. run ignores its args parameter, casts its stored state slots in
 * order (activity, clicked View, join point), calls ReleasePatientActivity.onForwardAdvice, and
 * returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReleasePatientViewClosure extends AroundClosure {
    public ReleasePatientViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReleasePatientActivity.onForwardAdvice((ReleasePatientActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
