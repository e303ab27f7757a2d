/*
 * Holds an account-management activity and its AspectJ join point in the closure state; run()
 * unpacks both, calls MyAccountManagementActivity.aroundBody1, and returns null.
 */
package cn.taldanor.dt.myself.business.income;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountManagementClosure2 extends AroundClosure {   public AccountManagementClosure2(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     MyAccountManagementActivity.aroundBody1((MyAccountManagementActivity) state[0], (JoinPoint) state[1]);     return null;   } }
