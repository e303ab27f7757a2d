/*
 * A closure whose run method ignores its args and calls
 * ConsultationHomeFragment.playNewMessageAlertAdvice with the fragment at state[0] and the join
 * point at state[1], then returns null.
 */
package cn.taldanor.dt.consultation.business;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 自动生成AspectJ类
 *
 */
public class ConsultationHomeFifthAspect extends AroundClosure {
    public ConsultationHomeFifthAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConsultationHomeFragment.playNewMessageAlertAdvice((ConsultationHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
