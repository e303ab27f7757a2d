/*
 * Popup window with three LinearLayout fields that ButterKnife fills from their resource ids
 * through the binding class and sets back to null on unbind.
 */
package cn.taldanor.cases.business.casedetail.view;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.taldanor.cases.R2;

/**
 * 案例详情分享popwindow view
 */
public class CaseDetailPopWindow extends PopupWindow {

    @BindView(R2.id.ll_case_more_share)
    LinearLayout llCaseMoreShare;
    @BindView(R2.id.ll_case_more_add)
    LinearLayout llCaseMoreAdd;
    @BindView(R2.id.ll_case_more_counsel)
    LinearLayout llCaseMoreCounsel;

}
