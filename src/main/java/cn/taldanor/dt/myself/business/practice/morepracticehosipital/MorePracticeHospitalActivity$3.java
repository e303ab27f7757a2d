/*
 * Click handler for the add-hospital tag. It opens SelectHospitalActivity with an empty bundle for
 * a result under request code 1, which the activity's onActivityResult handles as its case 1.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.os.Bundle;
import android.view.View;

import cn.taldanor.dt.myself.business.choosehospital.SelectHospitalActivity;

class MorePracticeHospitalActivity$3 implements View.OnClickListener {
    final MorePracticeHospitalActivity activity;

    MorePracticeHospitalActivity$3(MorePracticeHospitalActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        activity.startActivityForResult(SelectHospitalActivity.class, bundle, 1);
    }
}
