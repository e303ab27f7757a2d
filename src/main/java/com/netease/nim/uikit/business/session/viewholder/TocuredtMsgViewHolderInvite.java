/*
 * Shows an invitation card and picks between two layouts from the attachment. When the invite
 * entity's validity period is a valid string, it uses a newer, centred layout with patient name,
 * sex, age, masked document number and validity period, and no avatar. Otherwise it uses the older
 * doctor card with an avatar, years of practice and degree, which opens the doctor's home page
 * when tapped. isUseNewLayout re-reads the entity into the bean field on every call. Layout
 * choice, view lookup, binding, click handling and the layout flags therefore all apply the same
 * rule.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.custom.InviteAttachment;
import com.netease.nim.uikit.taldanor.messagebean.InviteEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class TocuredtMsgViewHolderInvite extends MsgViewHolderBase {
    private static final String TAG = "TocuredtMsgViewHolderIn";

    private TextView tvName;
    private TextView tvDoctorHospital;
    private TextView tvDoctorPosition;
    private ImageView ivUserLogo;
    private TextView tvDoctorYear;
    private TextView tvDoctorDegree;
    private InviteEntity bean;

    private TextView tvPatientName;
    private TextView tvPatientSex;
    private TextView tvPatientAge;

    private TextView tvValidPeriod;
    private TextView tvDocumentNumber;

    public TocuredtMsgViewHolderInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // The two layouts have different view ids, so this choice must match the branch taken in
        // inflateContentView.
        return isUseNewLayout() ? R.layout.consultation_tocuredt_nim_message_item_invite_new : R.layout.tocuredt_nim_message_item_invite;
    }

    @Override
    protected void inflateContentView() {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvDoctorHospital = (TextView) view.findViewById(R.id.tv_doctor_hospital);
        tvDoctorPosition = (TextView) view.findViewById(R.id.tv_doctor_position);
        // Only the views of the chosen layout are looked up; the other layout's fields are never
        // assigned here.
        if (isUseNewLayout()) {
            tvPatientName = (TextView) view.findViewById(R.id.tv_patient_name);
            tvPatientSex = (TextView) view.findViewById(R.id.tv_patient_sex);
            tvPatientAge = (TextView) view.findViewById(R.id.tv_patient_age);
            tvDocumentNumber = (TextView) view.findViewById(R.id.tv_document_number);
            tvValidPeriod = (TextView) view.findViewById(R.id.tv_valid_period);
        } else {
            ivUserLogo = (ImageView) view.findViewById(R.id.user_logo);
            tvDoctorYear = (TextView) view.findViewById(R.id.tv_doctor_year);
            tvDoctorDegree = (TextView) view.findViewById(R.id.tv_doctor_degree);
        }
    }

    @Override
    protected void bindContentView() {
        InviteAttachment inviteAttachment = (InviteAttachment) message.getAttachment();
        // The binding below runs only when the attachment carries an entity.
        bean = inviteAttachment.getInviteEnity();
        if (bean != null) {
            tvName.setText(bean.getDoctorName());
            tvDoctorHospital.setText(bean.getDoctorHospital());
            tvDoctorPosition.setText(bean.getDoctorPosition());

            if (isUseNewLayout()) {
                // The layout-specific views are null-checked before use.
                if (tvPatientName != null) {
                    tvPatientName.setText(bean.getPatientName());
                }

                if (tvPatientSex != null) {
                    // "1" shows 男; any other value, including null, shows 女.
                    tvPatientSex.setText("1".equals(bean.getPatientSex()) ? "男" : "女");
                }

                if (tvPatientAge != null) {
                    // A null age gives empty text; otherwise 岁 is appended, e.g. "30" shows "30岁".
                    tvPatientAge.setText(bean.getPatientAge() == null ? "" : bean.getPatientAge() + "岁");
                }

                if (tvDocumentNumber != null && StringUtils.isValidString(bean.getPatientDocumentNumber())) {
                    // Every character except the last four is replaced by '*'. For example,
                    // "1234567890" (10 characters) becomes 6 stars plus "7890" = "******7890".
                    // Values of four or fewer characters are shown unmasked, and an invalid string
                    // leaves the view's text unchanged.
                    if (bean.getPatientDocumentNumber().length() > 4) {
                        String result = "";
                        for (int i = 0; i < bean.getPatientDocumentNumber().length() - 4; i++) {
                            result += "*";
                        }
                        result += bean.getPatientDocumentNumber().substring(bean.getPatientDocumentNumber().length() - 4);
                        tvDocumentNumber.setText(result);
                    } else {
                        tvDocumentNumber.setText(bean.getPatientDocumentNumber());
                    }
                }

                if (tvValidPeriod != null) {
                    tvValidPeriod.setText(bean.getValidPeriod());
                }
            } else {
                if (ivUserLogo != null) {
                    // The doctor's icon URL is loaded asynchronously into the avatar view through
                    // ImageLoader2.
                    ImageLoader2.getInstance().load(getContext(), bean.getDoctorIconUrl(), ivUserLogo);
                }

                if (tvDoctorYear != null) {
                    // Both values are shown after fixed labels, e.g. "从业：" followed by the
                    // employment period.
                    tvDoctorYear.setText("从业：" + bean.getEmploymentPeriod());
                }

                if (tvDoctorDegree != null) {
                    tvDoctorDegree.setText("学历：" + bean.getDoctorDegree());
                }
            }
        }
    }

    @Override
    protected void onItemClick() {
        // Taps do nothing on the new layout; only the old doctor card navigates.
        if (!isUseNewLayout()) {
            if (bean != null) {
                // The session id must be longer than two characters. Its first two characters are
                // dropped before it is passed on, e.g. "ab123" is passed as "123".
                if (message.getSessionId() != null && message.getSessionId().length() > 2) {
                    ActivityRouter.openDoctorHome(message.getSessionId().substring(2), bean.getPatientId(), bean.getPatientCustomerId());
                }
            } else {
                LogUtils.error(TAG, "数据错误");
            }
        }
    }

    private boolean isUseNewLayout() {
        InviteAttachment inviteAttachment = (InviteAttachment) message.getAttachment();
        bean = inviteAttachment.getInviteEnity();
        // The validity period alone decides which layout, flags and click behaviour apply.
        return StringUtils.isValidString(bean.getValidPeriod());
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean isMiddleItem() {
        // The new layout is a centred item with no head image; the old layout is a side item with
        // a head image.
        return isUseNewLayout() ? true : false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return isUseNewLayout() ? false : true;
    }
}
