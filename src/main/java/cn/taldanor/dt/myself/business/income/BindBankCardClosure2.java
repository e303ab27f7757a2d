/*
 * Holds a bind-card activity, a DialogInterface and the AspectJ join point in the closure state;
 * run() casts all three, passes them in that order to BindBankCardActivity.aroundBody1, and
 * returns null.
 */
package cn.taldanor.dt.myself.business.income;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindBankCardClosure2 extends AroundClosure {   public BindBankCardClosure2(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     BindBankCardActivity.aroundBody1((BindBankCardActivity) state[0], (DialogInterface) state[1], (JoinPoint) state[2]);     return null;   } }
