/*
 * Around-closure that runs SelectJobTitleActivity.callSuperOnBackPressed with the activity at
 * state index 0 and the join point at index 1; run's own arguments are ignored and it returns
 * null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JobTitleBackPressAdvice extends AroundClosure {
    public JobTitleBackPressAdvice(Object[] dest) {
        super(dest);
    }
    @Override
    public Object run(Object[] args) {
        Object[] temps = this.state;
        SelectJobTitleActivity activity = (SelectJobTitleActivity) temps[0];
        JoinPoint joinPoint = (JoinPoint) temps[1];
        SelectJobTitleActivity.callSuperOnBackPressed(activity, joinPoint);
        return null;
    }
}
