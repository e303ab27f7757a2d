/*
 * An AspectJ AroundClosure whose run passes its captured activity and JoinPoint to the static
 * addUsefulExpreBody and returns null.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddUsefulExpressionsPointClosure extends AroundClosure {
    public AddUsefulExpressionsPointClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint; run's own args are ignored.
        AddUsefulExpressionsActivity addUsefulExpressionsActivity = (AddUsefulExpressionsActivity) state[0];
        JoinPoint anArg0 = (JoinPoint) state[1];
        AddUsefulExpressionsActivity.addUsefulExpreBody(addUsefulExpressionsActivity, anArg0);
        return null;
    }
}
