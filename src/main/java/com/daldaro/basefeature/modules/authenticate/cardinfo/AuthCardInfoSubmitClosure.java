/*
 * Stores an activity, a SubmitView and a JoinPoint so around advice can later run
 * AuthCardInfoActivity.submitCardInfo. The array order must stay activity, view, join point, or
 * the casts in run fail.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthCardInfoSubmitClosure extends AroundClosure {
    public AuthCardInfoSubmitClosure(Object[] state) { super(state); }
    @Override
    public Object run(Object[] _state) { AuthCardInfoActivity.submitCardInfo((AuthCardInfoActivity) this.state[0], (SubmitView) this.state[1], (JoinPoint) this.state[2]); return null; }
}
