/*
 * Around-closure built by SelectMajorActivity.onBackPressed from {activity, joinPoint}; when the
 * aspect proceeds, run calls invokeBackPressed, so the activity's real back handling happens only
 * through this closure.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MajorBackPressAdvice extends AroundClosure {
    public MajorBackPressAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        SelectMajorActivity selectMajorActivity = (SelectMajorActivity) arrayOfObject[0];
        JoinPoint joinPoint = (JoinPoint) arrayOfObject[1];
        SelectMajorActivity.invokeBackPressed(selectMajorActivity, joinPoint);
        return null;
    }
}
