/*
 * Holds a bind-card activity, a boxed int and the join point; run() unboxes the second slot with
 * Conversions.intValue before calling BindBankCardActivity.aroundBody4, then returns null.
 */
package cn.taldanor.dt.myself.business.income;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindBankCardClosure5 extends AroundClosure {   public BindBankCardClosure5(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     BindBankCardActivity.aroundBody4((BindBankCardActivity) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (JoinPoint) state[2]);     return null;   } }
