/*
 * Lets AspectJ around advice go ahead with the intercepted call: run takes the activity from
 * state[0] and the join point from state[1], passes both to DiagnosisReportActivity.showQrCode,
 * and returns null.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiagnosisReportActivityClosure extends AroundClosure {
   public DiagnosisReportActivityClosure(Object[] state) { super(state); }
   @Override
   public Object run(Object[] state) {
     DiagnosisReportActivity.showQrCode((DiagnosisReportActivity) this.state[0], (JoinPoint) this.state[1] );
     return null;
   }
}
