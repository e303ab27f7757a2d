/*
 * Holds the activity and join point as an AspectJ around-closure, so advice can later proceed into
 * AuthBaseInfoActivity.handleBackPressed.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthBaseInfoActivityClosure2 extends AroundClosure {
    public AuthBaseInfoActivityClosure2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 0 must be the activity and index 1 the join point; run's own args are ignored.
        AuthBaseInfoActivity.handleBackPressed((AuthBaseInfoActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
