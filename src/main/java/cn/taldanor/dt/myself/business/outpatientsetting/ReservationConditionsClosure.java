/*
 * Lets around advice proceed. run ignores its args parameter, casts its two stored state slots
 * (activity, join point), calls ReservationConditionsActivity.onConfirmClick, and returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReservationConditionsClosure extends AroundClosure {
    public ReservationConditionsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReservationConditionsActivity.onConfirmClick((ReservationConditionsActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
