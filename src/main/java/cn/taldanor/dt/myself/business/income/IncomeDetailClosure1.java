package cn.taldanor.dt.myself.business.income;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State holds the activity, the clicked View and the join point, in that order, for aroundBody0.
 */
public class IncomeDetailClosure1 extends AroundClosure {   public IncomeDetailClosure1(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     MyIncomeDetailActivity.aroundBody0((MyIncomeDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);     return null;   } }
