/*
 * Copies the doctorId, caseId and fromWhere extras from the activity's launch Intent into its
 * public fields. ARouter runs inject when the activity calls ARouter.getInstance().inject(this).
 * An extra that was not supplied leaves its field null.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiagnosisReportDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiagnosisReportDetailActivity substitute = (DiagnosisReportDetailActivity)target;
    substitute.doctorId = substitute.getIntent().getStringExtra("doctorId");
    substitute.caseId = substitute.getIntent().getStringExtra("caseId");
    substitute.fromWhere = substitute.getIntent().getStringExtra("fromWhere");
  }
}
