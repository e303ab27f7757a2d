/*
 * Around-closure built by SelectMajorActivity.onForward from {activity, view, joinPoint}, read
 * back here by those same indexes; when the aspect proceeds, run calls commitSelection, which
 * returns the chosen majors.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MajorForwardAdvice extends AroundClosure {
    public MajorForwardAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        SelectMajorActivity selectMajorActivity = (SelectMajorActivity) arrayOfObject[0];
        View v = (View) arrayOfObject[1];
        JoinPoint joinPoint = (JoinPoint) arrayOfObject[2];
        SelectMajorActivity.commitSelection(selectMajorActivity, v, joinPoint);
        return null;
    }
}
