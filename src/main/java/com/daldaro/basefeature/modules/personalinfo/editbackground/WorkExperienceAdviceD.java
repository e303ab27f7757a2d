/*
 * AspectJ around-advice closure: run reads the WorkExperienceActivity and JoinPoint saved in state
 * at construction and passes them to the static openPositionPicker. It ignores run's arguments and
 * returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkExperienceAdviceD extends AroundClosure {
    public WorkExperienceAdviceD(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] originArgs = this.state;
        WorkExperienceActivity.openPositionPicker((WorkExperienceActivity) originArgs[0], (JoinPoint) originArgs[1]);
        return null;
    }
}
