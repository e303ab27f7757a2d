/*
 * Holds a bind-card activity and its AspectJ join point in the closure state; run() unpacks both,
 * calls BindBankCardActivity.aroundBody5, and returns null.
 */
package cn.taldanor.dt.myself.business.income;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindBankCardClosure6 extends AroundClosure {   public BindBankCardClosure6(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     BindBankCardActivity.aroundBody5((BindBankCardActivity) state[0], (JoinPoint) state[1]);     return null;   } }
