/*
 * AspectJ around-advice closure whose state holds, in order, an AcademicMonographActivity, a View
 * and a JoinPoint. run passes all three to the static showDeleteDialog, ignores its own arguments
 * and returns null.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AcademicMonographViewAdvice extends AroundClosure {
    public AcademicMonographViewAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] originArgs = this.state;
        AcademicMonographActivity.showDeleteDialog((AcademicMonographActivity) originArgs[0], (View) originArgs[1], (JoinPoint) originArgs[2]);
        return null;
    }
}
