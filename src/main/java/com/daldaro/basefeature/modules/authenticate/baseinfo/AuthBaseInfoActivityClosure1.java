/*
 * Packs the activity, submit view and join point as an AspectJ around-closure, so advice can later
 * proceed into AuthBaseInfoActivity.handleSubmit.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthBaseInfoActivityClosure1 extends AroundClosure {
    public AuthBaseInfoActivityClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must be activity, submit view, then join point; run ignores its args and
        // returns null.
        AuthBaseInfoActivity.handleSubmit((AuthBaseInfoActivity) state[0], (SubmitView) state[1], (JoinPoint) state[2]);
        return null;
    }
}
