/*
 * Holds an account-management activity and its AspectJ join point in the closure state; run()
 * unpacks both, calls MyAccountManagementActivity.aroundBody3, and returns null.
 */
package cn.taldanor.dt.myself.business.income;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountManagementClosure4 extends AroundClosure {   public AccountManagementClosure4(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     MyAccountManagementActivity.aroundBody3((MyAccountManagementActivity) state[0], (JoinPoint) state[1]);     return null;   } }
