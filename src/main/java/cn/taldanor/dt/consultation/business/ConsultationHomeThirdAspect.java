/*
 * A closure whose run method ignores its args and calls ConsultationHomeFragment.initTabsAdvice
 * with the fragment at state[0] and the join point at state[1], then returns null.
 */
package cn.taldanor.dt.consultation.business;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 自动生成AspectJ类
 *
 */
public class ConsultationHomeThirdAspect extends AroundClosure {
    public ConsultationHomeThirdAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConsultationHomeFragment.initTabsAdvice((ConsultationHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
