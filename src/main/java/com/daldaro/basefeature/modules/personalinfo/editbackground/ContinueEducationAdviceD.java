/*
 * AspectJ around-advice closure: run reads the ContinueEducationActivity and JoinPoint saved in
 * state at construction and passes them to the static pickStartTime. It ignores run's arguments
 * and returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContinueEducationAdviceD extends AroundClosure {
    public ContinueEducationAdviceD(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] originArgs = this.state;
        ContinueEducationActivity.pickStartTime((ContinueEducationActivity) originArgs[0], (JoinPoint) originArgs[1]);
        return null;
    }
}
