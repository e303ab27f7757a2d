/*
 * AspectJ around-advice closure: run reads the SocietyOfficeActivity and JoinPoint saved in state
 * at construction and passes them to the static pickEndTime. It ignores run's arguments and
 * returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SocietyOfficeAdviceD extends AroundClosure {
    public SocietyOfficeAdviceD(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] originArgs = this.state;
        SocietyOfficeActivity.pickEndTime((SocietyOfficeActivity) originArgs[0], (JoinPoint) originArgs[1]);
        return null;
    }
}
