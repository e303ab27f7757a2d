/*
 * Around-closure whose run ignores its arguments and passes the activity and join point held in
 * state slots 0 and 1 to MainActivity.runAdvisoryTab, returning null.
 */
package cn.fendano.dt.modules.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdvisoryClickClosure extends AroundClosure {
  public AdvisoryClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MainActivity.runAdvisoryTab((MainActivity)state[0], (JoinPoint)state[1]);
    return null;
  }
}
