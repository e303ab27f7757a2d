/*
 * An AspectJ AroundClosure whose run passes a captured activity, text, flag and JoinPoint to the
 * static updateUsefulExpreBody and returns null.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddUsefulExpressionsStringClosure extends AroundClosure {
    public AddUsefulExpressionsStringClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddUsefulExpressionsActivity addUsefulExpressionsActivity = (AddUsefulExpressionsActivity) state[0];
        String anArg0 = (String) state[1];
        // Slot 2 holds the flag boxed as an Object, so Conversions.booleanValue turns it back into
        // a primitive boolean before the call.
        boolean anArg1 = Conversions.booleanValue(state[2]);
        JoinPoint anArg2 = (JoinPoint) state[3];
        AddUsefulExpressionsActivity.updateUsefulExpreBody(addUsefulExpressionsActivity, anArg0, anArg1, anArg2);
        return null;
    }
}
