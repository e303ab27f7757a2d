/*
 * A closure whose run method ignores its args and calls
 * ConsultationHomeFragment.receivedTabClickAdvice with the fragment at state[0] and the join point
 * at state[1], then returns null.
 */
package cn.taldanor.dt.consultation.business;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 自动生成AspectJ类
 *
 */
public class ConsultationHomeFirstAspect extends AroundClosure {
    public ConsultationHomeFirstAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConsultationHomeFragment.receivedTabClickAdvice((ConsultationHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
