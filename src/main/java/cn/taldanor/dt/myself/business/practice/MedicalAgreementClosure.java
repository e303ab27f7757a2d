package cn.taldanor.dt.myself.business.practice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure running invokeMedicalAgreement; state must hold the activity then the join point,
 * as built in medicalAgreement.
 */
public class MedicalAgreementClosure extends AroundClosure {
    public MedicalAgreementClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MorePracticeActivity.invokeMedicalAgreement((MorePracticeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
