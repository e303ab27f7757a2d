/*
 * Connects the activity's views and click handlers to an inflated layout, and disconnects them
 * again. The constructor looks up each required view by id, writes it into the activity's fields,
 * and attaches click listeners that call onClickSave and clickRecordToText. The two clickable
 * views are kept so unbind can detach their listeners. Unbinding works once; a second call throws
 * IllegalStateException.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.taldanor.dt.consultation.R;

import com.tocuredt.record.RecordToTextPopWindow;

public class AddUsefulExpressionsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and unbind checks it to detect a repeated call.
     */
    private AddUsefulExpressionsActivity target;
    private View tvSaveView;
    private View llRecordToTextView;

    @UiThread
    public AddUsefulExpressionsActivity_ViewBinding(final AddUsefulExpressionsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of the wrong type, and uses the quoted description in
        // the message.
        target.etUsefulExpre = Utils.findRequiredViewAsType(source, R.id.et_useful_expression, "field 'etUsefulExpre'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        // The debouncing listener collapses rapid repeated taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sr_record_to_text, "field 'mScrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_record_to_text, "field 'llRecordToText' and method 'clickRecordToText'");
        target.llRecordToText = Utils.castView(view, R.id.ll_record_to_text, "field 'llRecordToText'", LinearLayout.class);
        llRecordToTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRecordToText();
            }
        });
        target.popWindow = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'popWindow'", RecordToTextPopWindow.class);
        target.tvRecordTopLine = Utils.findRequiredViewAsType(source, R.id.record__view_top_line, "field 'tvRecordTopLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddUsefulExpressionsActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsefulExpre = null;
        target.tvSave = null;
        target.tvCountDown = null;
        target.mScrollView = null;
        target.llRecordToText = null;
        target.popWindow = null;
        target.tvRecordTopLine = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // into the activity.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        llRecordToTextView.setOnClickListener(null);
        llRecordToTextView = null;
    }
}
