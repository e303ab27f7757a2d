/*
 * Holds an account-management activity and its AspectJ join point in the closure state; run()
 * unpacks both, calls MyAccountManagementActivity.aroundBody2, and returns null.
 */
package cn.taldanor.dt.myself.business.income;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountManagementClosure3 extends AroundClosure {   public AccountManagementClosure3(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     MyAccountManagementActivity.aroundBody2((MyAccountManagementActivity) state[0], (JoinPoint) state[1]);     return null;   } }
