/*
 * An AspectJ AroundClosure whose run unpacks the captured activity, clicked View and JoinPoint and
 * passes them to the activity's static showDeleteDialog, returning null.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddUsefulExpressionsClickClosure extends AroundClosure {
    public AddUsefulExpressionsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State slots 0 to 2 must hold exactly these three values in this order; the args passed
        // to run are never read.
        AddUsefulExpressionsActivity addUsefulExpressionsActivity = (AddUsefulExpressionsActivity) state[0];
        View anArg0 = (View) state[1];
        JoinPoint anArg1 = (JoinPoint) state[2];
        AddUsefulExpressionsActivity.showDeleteDialog(addUsefulExpressionsActivity, anArg0, anArg1);
        return null;
    }
}
