/*
 * Binds one row of the diagnosis report list. CommonAdapter calls convert for each DataListBean,
 * which fills in the patient name, sex and age, the symptom, the creation date and a status label
 * built from the report's state code. The context kept by the constructor supplies the string
 * resources for these labels.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import android.content.Context;

import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.fendano.dt.R;
import cn.fendano.dt.modules.entity.DiagnosisReportEntity;

import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

public class DiagnosisReportAdapter extends CommonAdapter<DiagnosisReportEntity.DataListBean> {

    private Context context;

    public DiagnosisReportAdapter(Context context, int layoutId) {
        super(context, R.layout.item_diagnos_report);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, DiagnosisReportEntity.DataListBean bean, final int position) {
        holder.setText(R.id.tv_patient_name, bean.getPatientName());
        // The sex code goes through FormatUtils.getSexLabel, then comes a space, the age and the
        // years suffix.
        holder.setText(R.id.tv_patient_age, FormatUtils.getSexLabel(bean.getPatientSex()) + " " + bean.getPatientAge() + "岁");
        holder.setText(R.id.tv_symptom, context.getString(R.string.symptom_text) + ": " + bean.getIllnessName());
        // The input must match the server pattern with its trailing .0. The output keeps only
        // year, month and day, separated by dots.
        holder.setText(R.id.tv_time, DateUtils.convertDateFormat(bean.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss.0", "yyyy.MM.dd"));
        // Codes 1 to 4 map to the matching diagnosis_result string plus a suffix. Any other code
        // leaves state null, and that null is passed to setText. getState() must not return null,
        // because a switch on a null String throws NullPointerException.
        String state = null;
        switch (bean.getState()) {
            case "1":
                state = context.getString(R.string.diagnosis_result_1) + "报到";
                break;
            case "2":
                state = context.getString(R.string.diagnosis_result_2) + "报到";
                break;
            case "3":
                state = context.getString(R.string.diagnosis_result_3) + "报到";
                break;
            case "4":
                state = context.getString(R.string.diagnosis_result_4) + "报到";
                break;
        }
        holder.setText(R.id.tv_status, state);

    }

}//end of class
