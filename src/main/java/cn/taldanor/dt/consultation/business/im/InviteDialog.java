package cn.taldanor.dt.consultation.business.im;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;

public class InviteDialog extends Dialog {


    public InviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each build() call creates a new dialog from the current fields.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener clickListener;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This one listener gets BUTTON_POSITIVE from confirm and BUTTON_NEGATIVE from cancel. The
         * buttons do not dismiss the dialog themselves, so the listener must do it.
         */
        public Builder setClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Shown as-is in tv_invite_count; no formatting is applied.
         */
        public Builder setInviteCount(String count) {
            this.message = count;
            return this;
        }

        public InviteDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final InviteDialog dialog = new InviteDialog(context, R.style.mystyle);
            View layout = inflater.inflate(R.layout.consultation_custom_invite_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView des = (TextView) ((View) layout.findViewById(R.id.tv_valid_period));
            des.setText(Html.fromHtml("<font color='#333333'>" + context.getResources().getString(R.string.consultation_invite_description_one) + "  " +
                    "</font><font color='#888888'>" + context.getResources().getString(R.string.consultation_valid_period_example) + "</font>"));
            // set the confirm button
            if (clickListener != null) {
                layout.findViewById(R.id.confirm_btn)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                clickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }

            // set the cancel button
            if (clickListener != null) {
                layout.findViewById(R.id.cancel_btn)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                clickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            ((TextView) layout.findViewById(R.id.tv_invite_count)).setText(message);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_invite_example);
            final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.sv_content);
            final ImageView ivArrow = (ImageView) layout.findViewById(R.id.iv_arrow);
            layout.findViewById(R.id.ll_invite_example).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the example image and swaps the arrow icon.
                    if (imageView.getVisibility() == View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                        ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.consultation__arrow_off));
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.consultation__arrow_on));
                        Handler handler = new Handler();
                        // Posted so fullScroll runs after the newly visible image has been laid
                        // out; otherwise the scroll would stop short of the bottom.
                        handler.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
