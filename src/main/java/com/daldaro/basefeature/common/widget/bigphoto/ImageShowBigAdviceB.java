/*
 * Wraps ImageShowBigActivity.adviseMoveLeft as an AspectJ around closure. run ignores its
 * arguments, passes on the activity and join point held in state[0] and state[1], and returns
 * null.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageShowBigAdviceB extends AroundClosure {
    public ImageShowBigAdviceB(Object[] state) {
        super(state);

    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        ImageShowBigActivity.adviseMoveLeft((ImageShowBigActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
