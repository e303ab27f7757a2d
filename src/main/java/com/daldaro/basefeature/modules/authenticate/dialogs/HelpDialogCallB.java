package com.daldaro.basefeature.modules.authenticate.dialogs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of an advised HelpDialog method
public class HelpDialogCallB extends AroundClosure {
    public HelpDialogCallB(Object[] state) {
        super(state);
    }

    /**
     * The state array must hold the HelpDialog in slot 0 and the JoinPoint in slot 1. This always
     * returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HelpDialog.copyWechatNumberAroundBody((HelpDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
