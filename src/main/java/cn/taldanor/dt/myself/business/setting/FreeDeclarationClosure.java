/*
 * Carries the activity and join point built in onFreeDeclaration and, when that join point is
 * proceeded, passes them to freeDeclarationAdvice; state[0] and state[1] follow the order of the
 * array the activity creates.
 */
package cn.taldanor.dt.myself.business.setting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FreeDeclarationClosure extends AroundClosure {
    public FreeDeclarationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AboutTocuredtActivity.freeDeclarationAdvice((AboutTocuredtActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
