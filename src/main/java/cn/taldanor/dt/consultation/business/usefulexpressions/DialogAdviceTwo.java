/*
 * Wraps an AspectJ around-advice call: run ignores its arguments, casts state[0] to the dialog and
 * state[1] to the join point, passes both to addExpressionAdvice, and returns null.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogAdviceTwo extends AroundClosure
{

  public DialogAdviceTwo(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = super.state;
    UsefulExpressionsDialog.addExpressionAdvice((UsefulExpressionsDialog) state[0], (JoinPoint) state[1]);
    return null;
  }
}
