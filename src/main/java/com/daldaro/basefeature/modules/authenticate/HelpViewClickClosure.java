/*
 * Around-closure holding the activity, view and join point; run unpacks them from indexes 0 to 2,
 * opens the help dialog through runHelpDialog and returns null.
 */
package com.daldaro.basefeature.modules.authenticate;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpViewClickClosure extends AroundClosure {
    public HelpViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AuthBaseActivity.runHelpDialog((AuthBaseActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
