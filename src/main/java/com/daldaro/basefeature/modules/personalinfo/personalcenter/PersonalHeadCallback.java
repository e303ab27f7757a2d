/*
 * Lets the click-tracking advice on clickChangeHead proceed: run passes the activity in state[0]
 * and the JoinPoint in state[1] to proceedOpenImagePicker and returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalHeadCallback extends AroundClosure
{
    public PersonalHeadCallback(Object[] ajc$args)
    {
        super(ajc$args);
    }
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        PersonalHeadActivity.proceedOpenImagePicker((PersonalHeadActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
