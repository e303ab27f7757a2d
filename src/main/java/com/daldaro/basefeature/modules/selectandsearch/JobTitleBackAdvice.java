/*
 * Around-closure that runs SelectJobTitleActivity.toggleGroupOther with the activity and join
 * point kept in its state array at indexes 0 and 1, ignores run's arguments and returns null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JobTitleBackAdvice extends AroundClosure {
    public JobTitleBackAdvice(Object[] dest) {
        super(dest);
    }

    @Override
    public Object run(Object[] args) {
        Object[] temps = this.state;
        SelectJobTitleActivity activity = (SelectJobTitleActivity) temps[0];
        JoinPoint joinPoint = (JoinPoint) temps[1];
        SelectJobTitleActivity.toggleGroupOther(activity, joinPoint);
        return null;
    }
}
