/*
 * Stores an activity and a JoinPoint so around advice can later run
 * AuthCardInfoActivity.invokeSuperOnBackPressed; state[0] must be the activity and state[1] the
 * JoinPoint.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthCardInfoJoinClosure extends AroundClosure {
    public AuthCardInfoJoinClosure(Object[] state) { super(state); }
    @Override
    public Object run(Object[] _state) { AuthCardInfoActivity.invokeSuperOnBackPressed((AuthCardInfoActivity) this.state[0], (JoinPoint) this.state[1]); return null; }
}
