/*
 * Wraps the cancel handling as an AspectJ around closure. The state holds the dialog and its join
 * point, and run calls dismissAndNotify when the advice proceeds.
 */
package cn.taldanor.dt.basicres.comm.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 *
 * @File DialogClickClosure
 * @Description clickCancel 切面的闭包
 */
public class DialogClickClosure extends AroundClosure {

  public DialogClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    DialogCommView.dismissAndNotify((DialogCommView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
