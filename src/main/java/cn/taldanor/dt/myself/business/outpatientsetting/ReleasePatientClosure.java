/*
 * Lets around advice proceed. run ignores its args parameter, casts its stored state slots in
 * order (activity, string, join point), calls ReleasePatientActivity.setStartTimeText, and returns
 * null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReleasePatientClosure extends AroundClosure {
    public ReleasePatientClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReleasePatientActivity.setStartTimeText((ReleasePatientActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
