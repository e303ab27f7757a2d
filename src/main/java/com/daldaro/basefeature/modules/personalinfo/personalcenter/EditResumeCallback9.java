/*
 * Resumes EditResumeActivity.aroundBody12 when AspectJ around advice proceeds, with the activity
 * in state[0] and the JoinPoint in state[1]; run ignores its arguments and returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditResumeCallback9 extends AroundClosure
{
    public EditResumeCallback9(Object[] ajc$args)
    {
        super(ajc$args);
    }
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        EditResumeActivity.aroundBody12((EditResumeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
