/*
 * AspectJ around-advice closure: run reads the ResearchFundActivity and JoinPoint saved in state
 * at construction and passes them to the static performSubmit. It ignores run's arguments and
 * returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResearchFundAdviceD extends AroundClosure {
    public ResearchFundAdviceD(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] originArgs = this.state;
        ResearchFundActivity.performSubmit((ResearchFundActivity) originArgs[0], (JoinPoint) originArgs[1]);
        return null;
    }
}
