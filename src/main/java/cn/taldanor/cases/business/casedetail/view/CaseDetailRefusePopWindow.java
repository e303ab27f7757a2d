/*
 * Popup window offering two refusal reasons. Tapping either reason passes that reason's TextView
 * to refuseClickListener, so the caller can tell which reason was picked.
 */
package cn.taldanor.cases.business.casedetail.view;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.cases.R2;

public class CaseDetailRefusePopWindow extends PopupWindow {

    @BindView(R2.id.tv_case_detail_refuse_case_inappropriate)
    TextView tvCaseDetailRefuseCaseInappropriate;
    @BindView(R2.id.tv_case_detail_refuse_time_inappropriate)
    TextView tvCaseDetailRefuseTimeInappropriate;

    private View.OnClickListener refuseClickListener;


    @OnClick({R2.id.tv_case_detail_refuse_time_inappropriate})
    public void clickRefuseTime() {
        // The listener gets the reason's own TextView, so one listener can tell the two choices
        // apart by the view it receives.
        refuseClickListener.onClick(tvCaseDetailRefuseTimeInappropriate);

    }

    @OnClick({R2.id.tv_case_detail_refuse_case_inappropriate})
    public void clickRefuseCase() {
        refuseClickListener.onClick(tvCaseDetailRefuseCaseInappropriate);

    }


}
