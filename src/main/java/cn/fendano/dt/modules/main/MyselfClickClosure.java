/*
 * Around-closure whose run ignores its arguments and passes the activity and join point in state
 * slots 0 and 1 to MainActivity.runMyselfTab, returning null.
 */
package cn.fendano.dt.modules.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyselfClickClosure extends AroundClosure {
  public MyselfClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MainActivity.runMyselfTab((MainActivity)state[0], (JoinPoint)state[1]);
    return null;
  }
}
