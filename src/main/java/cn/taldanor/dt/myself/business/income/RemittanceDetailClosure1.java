package cn.taldanor.dt.myself.business.income;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemittanceDetailClosure1 extends AroundClosure {   public RemittanceDetailClosure1(Object[] args) {     super(args);   }   @Override   public Object run(Object[] args) {     Object[] state = this.state;     MyRemittanceDetailActivity.aroundBody0((MyRemittanceDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);     return null;   } }
