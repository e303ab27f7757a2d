/*
 * Closure for the type click: run ignores its args, unpacks the activity and join point given to
 * the constructor, calls FeedbackActivity.openTypePopupAdvice, and returns null.
 */
package cn.taldanor.dt.myself.business.feedback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopHeadWindowClosure extends AroundClosure {
    public PopHeadWindowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FeedbackActivity.openTypePopupAdvice((FeedbackActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
