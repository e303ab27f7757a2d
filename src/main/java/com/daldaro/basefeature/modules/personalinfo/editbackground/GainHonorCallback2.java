/*
 * Resumes GainHonorActivity.aroundBody1 when AspectJ around advice proceeds, with the activity in
 * state[0] and the JoinPoint in state[1]; run ignores its arguments and returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GainHonorCallback2 extends AroundClosure
{
    public GainHonorCallback2(Object[] ajc$args)
    {
        super(ajc$args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        GainHonorActivity.aroundBody1((GainHonorActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
