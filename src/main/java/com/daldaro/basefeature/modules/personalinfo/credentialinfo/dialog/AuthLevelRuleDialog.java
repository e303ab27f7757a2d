package com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredential;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSamples;

/**
 * Explains the authentication levels: which credentials must be uploaded and which are optional,
 * as CredentialSamples configures them.
 */
public class AuthLevelRuleDialog extends Dialog {

    private static final int[] TYPES = {1, 8, 6, 13, 11, 12, 7, 9};

    public AuthLevelRuleDialog(Context context) {
        this(context, R.string.auth_level_rule_title);
    }

    AuthLevelRuleDialog(Context context, int titleRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auth_rule);
        ((TextView) findViewById(R.id.tv_auth_rule_title)).setText(titleRes);
        StringBuilder rules = new StringBuilder();
        for (int type : TYPES) {
            AllinCredential credential = CredentialSamples.getInstance().forType(type).first;
            if (rules.length() > 0) {
                rules.append('\n');
            }
            rules.append(credential.title).append("：").append(context.getString(credential.expandable
                    ? R.string.auth_required_credential : R.string.auth_optional_credential));
        }
        ((TextView) findViewById(R.id.tv_auth_rule_content)).setText(rules);
        findViewById(R.id.tv_auth_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
