/*
 * Lets around advice proceed. run ignores its args parameter, casts its two stored state slots
 * (activity, join point), calls StopTreatmentActivity.trackClick, and returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StopTreatmentClosure extends AroundClosure {
    public StopTreatmentClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StopTreatmentActivity.trackClick((StopTreatmentActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
