/*
 * Wraps a call to CredentialInfoActivity.openAuthBaseInfo as an AspectJ around closure: the
 * constructor stores the argument array, and run ignores its own parameters and invokes the static
 * method with the stored activity and join point.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the woven body of {@link CredentialInfoActivity#openAuthBaseInfo}.
 */
public class ActivityAspectOne extends AroundClosure {
    @Override
    public Object run(Object[] parameters) {
        Object[] processedParams = state;
        CredentialInfoActivity.openAuthBaseInfo((CredentialInfoActivity) processedParams[0], (JoinPoint) processedParams[1]);
        return null;
    }

    public ActivityAspectOne(Object[] state) {
        super(state);
    }
}
