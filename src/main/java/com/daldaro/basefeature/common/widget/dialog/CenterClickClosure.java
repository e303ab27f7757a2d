/*
 * Around closure that TwoButtonDialog.ClickCenter links into a ProceedingJoinPoint. When the join
 * point proceeds, run calls performCenterClick with the dialog and join point held in state, then
 * returns null.
 */
package com.daldaro.basefeature.common.widget.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CenterClickClosure extends AroundClosure {
    public CenterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TwoButtonDialog.performCenterClick((TwoButtonDialog) state[0], (JoinPoint)state[1]);
        return null;
    }
}
