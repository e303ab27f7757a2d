/*
 * Lets around advice proceed with an intercepted call: run ignores its arguments and calls
 * PracticingHospitalAdapter.navigateToIllnessSelection with the adapter, entity and join point
 * from state[0..2], returning null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import cn.taldanor.dt.myself.business.entity.OutpatientInfoEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PracticingHospitalClosure3 extends AroundClosure {
    public PracticingHospitalClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        PracticingHospitalAdapter.navigateToIllnessSelection((PracticingHospitalAdapter) state[0], (OutpatientInfoEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
