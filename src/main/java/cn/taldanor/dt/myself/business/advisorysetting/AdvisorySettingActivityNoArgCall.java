/*
 * Works like the argument-carrying closure but has no extra arguments: run ignores its parameter,
 * passes the stored activity and join point to proceedFreeAdvisoruy, and returns null.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdvisorySettingActivityNoArgCall extends AroundClosure {

    public AdvisorySettingActivityNoArgCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdvisorySettingActivity.proceedFreeAdvisoruy((AdvisorySettingActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
