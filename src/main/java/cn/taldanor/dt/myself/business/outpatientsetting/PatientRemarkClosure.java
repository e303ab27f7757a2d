/*
 * Lets around advice proceed with an intercepted call: run ignores its arguments and passes the
 * activity, view and join point from state[0..2] to PatientRemarkActivity.onForwardBody, returning
 * null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PatientRemarkClosure extends AroundClosure {
    public PatientRemarkClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        PatientRemarkActivity.onForwardBody((PatientRemarkActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
