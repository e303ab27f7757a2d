/*
 * Around-advice closure whose state holds the activity at index 0 and the join point at index 1;
 * run passes both to trackCaseClick and returns null.
 */
package cn.taldanor.cases.business.casedetail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AspectClosure extends AroundClosure {

  public AspectClosure(Object[] arguments) {
    super(arguments);
  }

  @Override
  public Object run(Object[] arguments) {
    Object[] state = this.state;
    {
      CaseDetailActivity.trackCaseClick((CaseDetailActivity) state[0], (JoinPoint) state[1]);
    }
    return null;
  }
}
