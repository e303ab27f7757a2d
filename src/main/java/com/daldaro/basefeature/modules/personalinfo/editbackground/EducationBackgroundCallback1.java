/*
 * Resumes EducationBackgroundActivity.aroundBody4 when AspectJ around advice proceeds, taking the
 * activity from state[0] and the JoinPoint from state[1]; run ignores its arguments and returns
 * null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EducationBackgroundCallback1 extends AroundClosure
{
    public EducationBackgroundCallback1(Object[] ajc$args)
    {
        super(ajc$args);
    }
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        EducationBackgroundActivity.aroundBody4((EducationBackgroundActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
