/*
 * Binds ScheduleDetailActivity's view fields and click handlers to a layout in the Butter Knife
 * style. The constructor looks each id up in source, casts the view to the field's type and stores
 * it on the target. For clickable ids it also saves the view locally and attaches a debouncing
 * listener that calls the matching target method. unbind() reverses this once: it nulls the
 * target's fields, then detaches every listener, and a second call throws.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.calendar.R;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;

/**
 * schedule detail 控件绑定类
 */
public class ScheduleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); its null state is how a repeated unbind is
     * detected.
     */
    private ScheduleDetailActivity target;

    /**
     * These clickable views are kept only so unbind() can remove their listeners. ll_photo is
     * among them even though the target has no field for it.
     */
    private View viewLlScheduleTime;
    private View viewTvAlarm;
    private View viewIvDeleteAlarm;
    private View viewLlPriority;
    private View viewLlAlarm;
    private View viewLlReset;
    private View viewRlVoicePlay1;
    private View viewLlVoice;
    private View viewLlPhoto;

    @UiThread
    public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
        this.target = target;

        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tvScheduleTime'", TextView.class);
        View view;
        // Clickable bindings follow one pattern: find the view once, cast it for the field,
        // remember it for unbinding, then attach the listener. As a result, the field and the
        // click source are the same view object.
        view = Utils.findRequiredView(source, R.id.ll_schedule_time, "field 'llScheduleTime' and method 'onClickScheduleTime'");
        target.llScheduleTime = Utils.castView(view, R.id.ll_schedule_time, "field 'llScheduleTime'", LinearLayout.class);
        viewLlScheduleTime = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // runs its re-enable post, so a quick double tap reaches onClickScheduleTime once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickScheduleTime();
            }
        });
        target.tvTimeCanEdit = Utils.findRequiredViewAsType(source, R.id.tv_time_can_edit, "field 'tvTimeCanEdit'", TextView.class);
        target.etScheduleBody = Utils.findRequiredViewAsType(source, R.id.et_schedule_body, "field 'etScheduleBody'", EditText.class);
        target.rlScheduleAlarm = Utils.findRequiredViewAsType(source, R.id.rl_schedule_alarm, "field 'rlScheduleAlarm'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_alarm, "field 'tvAlarm' and method 'onClickAlarm'");
        target.tvAlarm = Utils.castView(view, R.id.tv_alarm, "field 'tvAlarm'", TextView.class);
        viewTvAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_alarm, "field 'ivDeleteAlarm' and method 'deleteAlarm'");
        target.ivDeleteAlarm = Utils.castView(view, R.id.iv_delete_alarm, "field 'ivDeleteAlarm'", ImageView.class);
        viewIvDeleteAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_priority, "field 'llPriority' and method 'onClickToolbarPriority'");
        target.llPriority = Utils.castView(view, R.id.ll_priority, "field 'llPriority'", LinearLayout.class);
        viewLlPriority = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToolbarPriority();
            }
        });
        target.ivSchedulePriority = Utils.findRequiredViewAsType(source, R.id.iv_schedule_priority, "field 'ivSchedulePriority'", ImageView.class);
        target.tvSchedulePriority = Utils.findRequiredViewAsType(source, R.id.tv_schedule_priority, "field 'tvSchedulePriority'", TextView.class);
        target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
        // Bound without a type, so mRecordView is a plain View and no cast check is made.
        target.mRecordView = Utils.findRequiredView(source, R.id.layout_record, "field 'mRecordView'");

        // Looked up by the layout id tv_alarm_bootom, which must stay in step with the layout if
        // either is renamed.
        target.tvAlarmBottom = Utils.findRequiredViewAsType(source, R.id.tv_alarm_bootom, "field 'tvAlarmBottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_alarm, "field 'llAlarm' and method 'onClickToolbarAlarm'");
        target.llAlarm = Utils.castView(view, R.id.ll_alarm, "field 'llAlarm'", LinearLayout.class);
        viewLlAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToolbarAlarm();
            }
        });
        target.ivAlarmButton = Utils.findRequiredViewAsType(source, R.id.iv_alarm_button, "field 'ivAlarmButton'", ImageView.class);
        target.tvVoiceButton = Utils.findRequiredViewAsType(source, R.id.tv_voice_button, "field 'tvVoiceButton'", TextView.class);
        target.ivVoiceButton = Utils.findRequiredViewAsType(source, R.id.iv_voice_button, "field 'ivVoiceButton'", ImageView.class);
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_reset, "field 'llReset' and method 'onClickToolbarReset'");
        target.llReset = Utils.castView(view, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
        viewLlReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToolbarReset();
            }
        });
        target.tvResetButton = Utils.findRequiredViewAsType(source, R.id.tv_reset_button, "field 'tvResetButton'", TextView.class);
        target.ivResetButton = Utils.findRequiredViewAsType(source, R.id.iv_reset_button, "field 'ivResetButton'", ImageView.class);

        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_voice_play1, "field 'rlVoicePlay1' and method 'playVoice'");
        target.rlVoicePlay1 = Utils.castView(view, R.id.rl_voice_play1, "field 'rlVoicePlay1'", RelativeLayout.class);
        viewRlVoicePlay1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playVoice();
            }
        });
        target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length1, "field 'tvVoiceLength'", TextView.class);
        target.pictureView = Utils.findRequiredViewAsType(source, R.id.picture_image, "field 'pictureView'", ItemPictureView.class);
        view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onClickToolbarVoice'");
        target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
        viewLlVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToolbarVoice();
            }
        });
        // This is only a click binding: the view is found but never assigned to the target, so the
        // activity has no field for ll_photo.
        view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onClickToolbarPhoto'");
        viewLlPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToolbarPhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleDetailActivity target = this.target;
        // Copying target into a local first lets the method detect a second call and keep using
        // the reference after the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; after this, any of
        // these fields read in the activity is null.
        target.rlRootView = null;
        target.tvScheduleTime = null;
        target.llScheduleTime = null;
        target.tvTimeCanEdit = null;
        target.etScheduleBody = null;
        target.rlScheduleAlarm = null;
        target.tvAlarm = null;
        target.ivDeleteAlarm = null;
        target.llPriority = null;
        target.ivSchedulePriority = null;
        target.tvSchedulePriority = null;
        target.llButtons = null;
        target.mRecordView = null;

        target.tvAlarmBottom = null;
        target.llAlarm = null;
        target.ivAlarmButton = null;
        target.tvVoiceButton = null;
        target.ivVoiceButton = null;
        target.tvPhoto = null;
        target.llReset = null;
        target.tvResetButton = null;
        target.ivResetButton = null;

        target.ivVoice = null;
        target.rlVoicePlay1 = null;
        target.tvVoiceLength = null;
        target.pictureView = null;
        target.llVoice = null;

        // Each saved view is non-null here because findRequiredView would have thrown otherwise.
        // Removing the listeners means the views no longer hold callbacks that capture the
        // activity.
        viewLlScheduleTime.setOnClickListener(null);
        viewLlScheduleTime = null;
        viewTvAlarm.setOnClickListener(null);
        viewTvAlarm = null;
        viewIvDeleteAlarm.setOnClickListener(null);
        viewIvDeleteAlarm = null;
        viewLlPriority.setOnClickListener(null);
        viewLlPriority = null;
        viewLlAlarm.setOnClickListener(null);
        viewLlAlarm = null;
        viewLlReset.setOnClickListener(null);
        viewLlReset = null;
        viewRlVoicePlay1.setOnClickListener(null);
        viewRlVoicePlay1 = null;
        viewLlVoice.setOnClickListener(null);
        viewLlVoice = null;
        viewLlPhoto.setOnClickListener(null);
        viewLlPhoto = null;
    }
}
