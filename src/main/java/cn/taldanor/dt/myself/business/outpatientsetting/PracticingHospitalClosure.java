/*
 * Holds the values captured at an intercepted call so that around advice can proceed. run reads
 * its own state array rather than the passed args, casts the four slots in order, calls
 * PracticingHospitalAdapter.applyOutpatientType, and returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import cn.taldanor.dt.myself.business.entity.OutpatientTimeEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PracticingHospitalClosure extends AroundClosure {
    public PracticingHospitalClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PracticingHospitalAdapter.applyOutpatientType((PracticingHospitalAdapter) state[0], (OutpatientTimeEntity) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
