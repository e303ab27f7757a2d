/*
 * Lets around advice proceed with an intercepted call: run ignores its arguments and unpacks six
 * state entries in order into PracticingHospitalAdapter.showOutpatientTypePicker. These are the
 * adapter, an unboxed int, the time entity, a second unboxed int, the info entity and the join
 * point. It returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import cn.taldanor.dt.myself.business.entity.OutpatientInfoEntity;
import cn.taldanor.dt.myself.business.entity.OutpatientTimeEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PracticingHospitalClosure4 extends AroundClosure {
    public PracticingHospitalClosure4(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        PracticingHospitalAdapter.showOutpatientTypePicker((PracticingHospitalAdapter) state[0], Conversions.intValue(state[1]), (OutpatientTimeEntity) state[2], Conversions.intValue(state[3]), (OutpatientInfoEntity) state[4], (JoinPoint) state[5]);
        return null;
    }
}
