/*
 * Sends the user to the login, auth, V2 auth or profile-completion page for one ExecuteAuthority.
 * Each method asks Settings for a JumpPageInterface. When one is set and it opts out of the
 * default jump, the method delegates to it. Otherwise it starts the page class configured in
 * Settings from the application context, passing the authority as the "excute_authority_v2" extra
 * that AuthorityUtil.parseIntent reads on arrival.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.content.Intent;
import android.os.Bundle;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

public class UserService {

    /**
     * May be null; the intent is then built without the authority extra.
     */
    private ExecuteAuthority executeAuthority;

    /**
     * 构建用户Service
     */
    public static UserService with(ExecuteAuthority executeAuthority) {
        return new UserService(executeAuthority);
    }

    private UserService(ExecuteAuthority executeAuthority) {
        this.executeAuthority = executeAuthority;
    }

    public void toLogin() {
        JumpPageInterface jumpPageInterface = Settings.getJumpPageInterface();
        /*做跳转判断*/
        if (jumpPageInterface != null && !jumpPageInterface.isUseDefaultLoginJump()) {
            // The custom handler receives the authority itself and takes over the navigation.
            jumpPageInterface.onJumpLoginPage(AuthorityUtil.getContext(), executeAuthority);
        } else {
            // Throws with this message if no login page class is configured.
            Intent intent = getIntent(ObjectsCompat.requireNonNull(Settings.getLoginPage(), "you might be forget to set LoginPage"));
            AuthorityUtil.getContext().startActivity(intent);
        }
    }

    public void toAuth() {
        JumpPageInterface jumpPageInterface = Settings.getJumpPageInterface();
        /*做跳转判断*/
        if (jumpPageInterface != null && !jumpPageInterface.isUseDefaultAuthJump()) {
            jumpPageInterface.onJumpAuthPage(AuthorityUtil.getContext(), executeAuthority);
        } else {
            Intent intent = getIntent(ObjectsCompat.requireNonNull(Settings.getAuthPage(), "you might be forget to set AuthPage"));
            AuthorityUtil.getContext().startActivity(intent);
        }
    }

    public void toV2Auth() {
        JumpPageInterface jumpPageInterface = Settings.getJumpPageInterface();
        /*做跳转判断*/
        if (jumpPageInterface != null && !jumpPageInterface.isUseDefaultV2AuthJump()) {
            jumpPageInterface.onJumpV2AuthPage(AuthorityUtil.getContext(), executeAuthority);
        } else {
            Intent intent = getIntent(ObjectsCompat.requireNonNull(Settings.getV2AuthPage(), "you might be forget to set V2AuthPage"));
            AuthorityUtil.getContext().startActivity(intent);
        }
    }

    public void toPerfectionProfile() {
        JumpPageInterface jumpPageInterface = Settings.getJumpPageInterface();
        if (jumpPageInterface != null && !jumpPageInterface.isUseDefaultPerfectionJump()) {
            jumpPageInterface.onJumpPerfectionPage(AuthorityUtil.getContext(), executeAuthority);
        } else {
            Intent intent = getIntent(ObjectsCompat.requireNonNull(Settings.getPerfectionPage(), "you might be forget to set perfectionPage"));
            AuthorityUtil.getContext().startActivity(intent);
        }
    }

    private Intent getIntent(Class<?> page) {
        Intent intent = new Intent(AuthorityUtil.getContext(), page);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (executeAuthority != null) {
            Bundle bundle = new Bundle();
            // This key must match the one AuthorityUtil.parseIntent looks for, or the next page
            // gets no authority.
            bundle.putParcelable("excute_authority_v2", executeAuthority);
            intent.putExtras(bundle);
        }
        return intent;
    }
}
