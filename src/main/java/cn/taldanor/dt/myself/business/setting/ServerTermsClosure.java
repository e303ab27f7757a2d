/*
 * Carries the activity and join point built in onServerTerms and, when that join point is
 * proceeded, passes them to serverTermsAdvice; the state indexes match the array order used there.
 */
package cn.taldanor.dt.myself.business.setting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServerTermsClosure extends AroundClosure {
    public ServerTermsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AboutTocuredtActivity.serverTermsAdvice((AboutTocuredtActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
