package com.daldaro.basefeature.common.widget.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RightClickClosure extends AroundClosure {
    public RightClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the dialog at index 0 and the join point at 1, as built in clickRight.
        // args is ignored.
        TwoButtonDialog.performRightClick((TwoButtonDialog)state[0], (JoinPoint)state[1]);
        return null;
    }
}
