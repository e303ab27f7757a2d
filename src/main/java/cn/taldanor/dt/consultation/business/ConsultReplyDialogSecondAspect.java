/*
 * A closure whose run method ignores its args and calls ConsultReplyDialog.replyLaterClickAdvice
 * with the dialog at state[0] and the join point at state[1], then returns null.
 */
package cn.taldanor.dt.consultation.business;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 自动生成AspectJ类
 *
 */
public class ConsultReplyDialogSecondAspect extends AroundClosure {
    public ConsultReplyDialogSecondAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConsultReplyDialog.replyLaterClickAdvice((ConsultReplyDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
