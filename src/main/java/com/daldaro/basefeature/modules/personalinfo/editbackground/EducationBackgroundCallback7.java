/*
 * Resumes EducationBackgroundActivity.aroundBody3 when AspectJ around advice proceeds, taking the
 * activity from state[0] and the JoinPoint from state[1]; run ignores its arguments and returns
 * null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EducationBackgroundCallback7 extends AroundClosure
{
    public EducationBackgroundCallback7(Object[] ajc$args)
    {
        super(ajc$args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        EducationBackgroundActivity.aroundBody3((EducationBackgroundActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
