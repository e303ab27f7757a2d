/*
 * Click handler for a cooperation hospital tag's delete icon. It first shows a confirmation alert,
 * and only its positive button removes the entry at the captured position from the activity's list
 * and redraws the tags through the captured adapter.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.view.View;

import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.myself.R;

import com.zhy.view.flowlayout.TagAdapter;

class MorePracticeHospitalActivity$4 implements View.OnClickListener {
    final MorePracticeHospitalActivity activity;
    final int position;
    final TagAdapter adapter;

    MorePracticeHospitalActivity$4(MorePracticeHospitalActivity p, int i, TagAdapter tagadapter) {
        activity = p;
        position = i;
        adapter = tagadapter;
    }

    @Override
    public void onClick(View view) {
        new DialogHelper(activity).showAlertWithButton(activity.getResources().getString(R.string.myself_delete_cooperative_hospital),
                        activity.getResources().getString(R.string.delete),
                        activity.getResources().getString(R.string.cancel), true, new DialogHelper.DialogCallback() {
                            @Override
                            public void onPositiveButton() {
                                // Flagging an unsaved edit makes handleBack ask before leaving,
                                // and enableSave lets onForward submit the removal.
                                activity.modified = true;
                                activity.saved = false;

                                activity.enableSave();

                                // position was fixed when getView built this tag, and
                                // notifyDataChanged builds the tags again, so each remaining
                                // delete icon gets a fresh position.
                                activity.cooperationHospitalList.remove(position);
                                adapter.notifyDataChanged();
                            }
                        });
    }
}
