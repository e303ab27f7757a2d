/*
 * Lets around advice proceed with an intercepted call: run ignores its arguments and calls
 * PracticingHospitalAdapter.navigateToPatientRemark with the adapter, entity, unboxed int and join
 * point, taken in that order from state[0..3]. It returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import cn.taldanor.dt.myself.business.entity.OutpatientInfoEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PracticingHospitalClosure2 extends AroundClosure {
    public PracticingHospitalClosure2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        PracticingHospitalAdapter.navigateToPatientRemark((PracticingHospitalAdapter) state[0], (OutpatientInfoEntity) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
