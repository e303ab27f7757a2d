/*
 * An AspectJ AroundClosure whose run passes its captured activity and JoinPoint to the static
 * openEditPage and returns null.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ManageUsefulExpressionClosure extends AroundClosure {
    public ManageUsefulExpressionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint; the args passed to run are
        // ignored.
        ManageUsefulExpressionActivity manageUsefulExpressionActivity = (ManageUsefulExpressionActivity) state[0];
        JoinPoint anArg0 = (JoinPoint) state[1];
        ManageUsefulExpressionActivity.openEditPage(manageUsefulExpressionActivity, anArg0);
        return null;
    }
}
