/*
 * Resumes PatentForInventionActivity.viewAroundBody when AspectJ around advice proceeds; state
 * must hold the activity, the View and the JoinPoint at indexes 0, 1 and 2, and run returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PatentViewCallback extends AroundClosure
{
    public PatentViewCallback(Object[] ajc$args)
    {
        super(ajc$args);
    }

    @Override
    public Object run(Object[] arrayOfObject)
    {
        Object[] state = this.state;
        PatentForInventionActivity.viewAroundBody((PatentForInventionActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
