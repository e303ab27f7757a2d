/*
 * Lets around advice proceed with an intercepted call: run ignores its arguments, unboxes state[1]
 * with Conversions.intValue, and calls PracticingHospitalAdapter.navigateToStopManagement with the
 * adapter in state[0] and the join point in state[2].
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PracticingHospitalClosure1 extends AroundClosure {
    public PracticingHospitalClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        PracticingHospitalAdapter.navigateToStopManagement((PracticingHospitalAdapter) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
