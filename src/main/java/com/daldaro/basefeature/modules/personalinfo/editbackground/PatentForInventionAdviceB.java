/*
 * AspectJ around-advice closure: run reads the PatentForInventionActivity and JoinPoint saved in
 * state at construction and passes them to the static showAuthorshipPicker. It ignores run's own
 * arguments and returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PatentForInventionAdviceB extends AroundClosure {
    public PatentForInventionAdviceB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] originArgs = this.state;
        PatentForInventionActivity.showAuthorshipPicker((PatentForInventionActivity) originArgs[0], (JoinPoint) originArgs[1]);
        return null;
    }
}
