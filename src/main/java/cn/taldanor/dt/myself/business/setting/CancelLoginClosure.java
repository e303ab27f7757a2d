package cn.taldanor.dt.myself.business.setting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls cancelLoginAdvice; state must hold the SettingsActivity at index 0 and its JoinPoint at 1.
 */
public class CancelLoginClosure extends AroundClosure {
    public CancelLoginClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;  //解开状态数据
        SettingsActivity activity = (SettingsActivity) state[0];  //原this
        JoinPoint joinPoint = (JoinPoint) state[1];   //原连接点的JoinPoint

        SettingsActivity.cancelLoginAdvice( activity,  joinPoint);
        return null;
    }
}
