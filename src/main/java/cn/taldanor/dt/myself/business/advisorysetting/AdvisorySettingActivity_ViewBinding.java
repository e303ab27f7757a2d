/*
 * Connects AdvisorySettingActivity to its layout: it fills the activity's view fields from the
 * source view and routes taps on the general inquiry row to selectPrice. unbind clears those
 * fields and the listener, and may run only once per binding.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.widget.AbsSeekView;

import com.kyleduo.switchbutton.SwitchButton;

public class AdvisorySettingActivity_ViewBinding implements Unbinder {
    private AdvisorySettingActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View generalInquiryView;

    @UiThread
    public AdvisorySettingActivity_ViewBinding(final AdvisorySettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the view is missing or of another type, naming the field in the
        // message.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.mSbIos = Utils.findRequiredViewAsType(source, R.id.sb_ios, "field 'mSbIos'", SwitchButton.class);
        target.mSbFreeSwitch = Utils.findRequiredViewAsType(source, R.id.sb_free_switch, "field 'mSbFreeSwitch'", SwitchButton.class);
        target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seekView, "field 'mSeekView'", AbsSeekView.class);
        target.mTvAdvisoryPrompt = Utils.findRequiredViewAsType(source, R.id.tv_advisory_prompt, "field 'mTvAdvisoryPrompt'", TextView.class);
        target.mTvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'mTvFreeTime'", TextView.class);
        target.mRlFree = Utils.findRequiredViewAsType(source, R.id.rl_free, "field 'mRlFree'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_general_inquiry, "method 'selectPrice'");
        generalInquiryView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPrice();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AdvisorySettingActivity target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.mSbIos = null;
        target.mSbFreeSwitch = null;
        target.mSeekView = null;
        target.mTvAdvisoryPrompt = null;
        target.mTvFreeTime = null;
        target.mRlFree = null;

        // Removes the listener so the view no longer holds the activity through the closure.
        generalInquiryView.setOnClickListener(null);
        generalInquiryView = null;
    }
}
