/*
 * Lets around advice proceed. run ignores its args parameter, casts its two stored state slots
 * (activity, join point), calls MorePracticeActivity.invokeApplyOpenPractice, and returns null.
 */
package cn.taldanor.dt.myself.business.practice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenPracticeClosure extends AroundClosure {
    public OpenPracticeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MorePracticeActivity.invokeApplyOpenPractice((MorePracticeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
