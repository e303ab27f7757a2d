/*
 * Connects ConsultationHomeFragment to its inflated layout: the constructor fills mTabLayout,
 * mVpContainer and llNewMsg and routes banner clicks to clickNewMsg. unbind() reverses this once,
 * nulling the fields and the click listener, and a second call throws.
 */
package cn.taldanor.dt.consultation.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.basicres.widget.tab.AutoSlidingTabLayout;
import cn.taldanor.dt.consultation.R;

public class ConsultationHomeFragment_ViewBinding implements Unbinder{

    private ConsultationHomeFragment target;
    private View newMsgView;

    @UiThread
    public ConsultationHomeFragment_ViewBinding(final ConsultationHomeFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the view is absent or of the wrong type, and names the field in the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sl_order, "field 'mTabLayout'", AutoSlidingTabLayout.class);
        target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_new_msg, "field 'llNewMsg' and method 'clickNewMsg'");
        target.llNewMsg = Utils.castView(view, R.id.ll_new_msg, "field 'llNewMsg'", LinearLayout.class);
        // Kept only so unbind can detach the click listener.
        newMsgView = view;
        // Debouncing drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNewMsg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultationHomeFragment target = this.target;
        // Clearing target first is what makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mVpContainer = null;
        target.llNewMsg = null;

        newMsgView.setOnClickListener(null);
        newMsgView = null;

    }
}
