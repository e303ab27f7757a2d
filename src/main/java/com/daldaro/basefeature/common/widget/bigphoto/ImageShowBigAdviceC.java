/*
 * Wraps ImageShowBigActivity.adviseMoveRight as an AspectJ around closure. run ignores its
 * arguments, passes on the activity and join point held in state[0] and state[1], and returns
 * null.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageShowBigAdviceC extends AroundClosure {
    public ImageShowBigAdviceC(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
       ImageShowBigActivity.adviseMoveRight((ImageShowBigActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
