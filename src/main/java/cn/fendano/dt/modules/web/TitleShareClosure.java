/*
 * AspectJ around closure for titleShare: run unpacks the activity and join point from its state
 * array and calls H5Activity.titleShareBody.
 */
package cn.fendano.dt.modules.web;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TitleShareClosure extends AroundClosure {
  public TitleShareClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    H5Activity.titleShareBody((H5Activity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
