/*
 * Around-closure that runs SelectJobTitleActivity.saveSelection with the state array it was built
 * with, read in the fixed order activity, clicked view, join point; run's arguments are ignored
 * and it returns null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JobTitleForwardAdvice extends AroundClosure {
    public JobTitleForwardAdvice(Object[] dest) {
        super(dest);
    }
    @Override
    public Object run(Object[] args) {
        Object[] temps = this.state;
        SelectJobTitleActivity activity = (SelectJobTitleActivity) temps[0];
        View rightView = (View) temps[1];
        JoinPoint joinPoint = (JoinPoint) temps[2];
        SelectJobTitleActivity.saveSelection(activity, rightView, joinPoint);
        return null;
    }

}
