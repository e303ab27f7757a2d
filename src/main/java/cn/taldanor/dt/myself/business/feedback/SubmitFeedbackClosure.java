/*
 * Closure for the commit click: run ignores its args, unpacks the activity and join point given to
 * the constructor, calls FeedbackActivity.submitFeedbackAdvice, and returns null.
 */
package cn.taldanor.dt.myself.business.feedback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitFeedbackClosure extends AroundClosure {
    public SubmitFeedbackClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FeedbackActivity.submitFeedbackAdvice((FeedbackActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
