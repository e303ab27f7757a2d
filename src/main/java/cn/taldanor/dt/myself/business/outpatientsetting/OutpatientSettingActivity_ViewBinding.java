/*
 * Binds the activity's rv_list view into mRvList on construction and clears it on unbind;
 * ButterKnife's required lookup throws if that view is missing from the layout.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;

import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

public class OutpatientSettingActivity_ViewBinding implements Unbinder {

    private OutpatientSettingActivity activity;

    @UiThread
    public OutpatientSettingActivity_ViewBinding(OutpatientSettingActivity activity, View source) {
        this.activity = activity;
        activity.mRvList = Utils.findRequiredViewAsType(source,R.id.rv_list,"field 'mRvList'",RecyclerViewFinal.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OutpatientSettingActivity mActivity = this.activity;
        // A second unbind throws, because the first one already cleared the activity reference.
        if (mActivity==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity=null;

        mActivity.mRvList=null;

    }
}
