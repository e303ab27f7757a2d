/*
 * AspectJ around closure for callPhone: run unpacks the activity, number and join point from its
 * state array and calls H5Activity.callPhoneBody.
 */
package cn.fendano.dt.modules.web;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CallPhoneClosure extends AroundClosure {
  public CallPhoneClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    H5Activity.callPhoneBody((H5Activity) state[0], (String) state[1], (JoinPoint) state[2]);
    return null;
  }
}
