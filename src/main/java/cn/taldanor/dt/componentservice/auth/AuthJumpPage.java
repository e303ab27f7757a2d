/*
 * Decides which screen the authority library opens when an operation needs the user to
 * authenticate. The first-level path always opens AuthBaseInfoActivity and picks its mode by
 * whether the earlier review was rejected. The V2 path also opens AuthBaseInfoActivity when the
 * review was rejected. Otherwise it opens CredentialInfoActivity, with the visibility of two
 * credential entries chosen from the current user's identity, plus a stored upgrade flag.
 * AuthorityConfig installs an instance of this class through setJumpPageInterface.
 */
package cn.taldanor.dt.componentservice.auth;

import android.content.Context;
import android.util.Pair;

import cn.taldanor.dt.basicres.comm.user.UserControl;

import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.util.IdentityCheck;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.commlibrary.preference.PreferenceUtils;

public class AuthJumpPage extends JumpPageInterface.AuthJumpPageInterface {

    /**
     * 是否可以使用默认的跳转认证之后的流程。若返回false需要自己实现。
     */
    @Override
    public boolean isUseDefaultV2AuthJump() {
        // Returning false leaves the post-V2 authentication flow to this class, so
        // onJumpV2AuthPage below must handle it itself.
        return false;
    }

    /**
     * 跳转到认证的页面。
     */
    @Override
    public void onJumpAuthPage(Context context, ExecuteAuthority authority) {
        // A rejected review opens the base-info screen with 0, and any other state opens it with
        // 1; the other arguments are identical.
        if (CertificationUtils.isReviewRejected()) {
            AuthBaseInfoActivity.start(context, 0, authority, true, "");
        } else {
            AuthBaseInfoActivity.start(context, 1, authority, true, "");
        }
    }

    /**
     * 跳转到V2认证的页面。
     */
    @Override
    public void onJumpV2AuthPage(Context context, ExecuteAuthority authority) {
        super.onJumpV2AuthPage(context, authority);
        if (CertificationUtils.isV2ReviewRejected()) {
            AuthBaseInfoActivity.start(context, 0, authority, true, "");
        } else {
            String identity = new UserControl().currentUser().getIdentity();
            // The two entries always get opposite visibilities. If the identity matches
            // IdentityCheck, entry 11 is hidden and 12 shown; otherwise 11 is shown and 12 hidden.
            AllinCredentialVisibilityOptions visibilities = AllinCredentialVisibilityOptions
                    .fromPairs(Pair.create(11,
                            IdentityCheck.isMatch(identity) ?
                                    AllinCredentialVisibilityOptions.Visibility.INVISIBLE : AllinCredentialVisibilityOptions.Visibility.VISIBLE
                    ), Pair.create(12,
                            IdentityCheck.isMatch(identity) ?
                                    AllinCredentialVisibilityOptions.Visibility.VISIBLE : AllinCredentialVisibilityOptions.Visibility.INVISIBLE
                    ));
            // The stored flag is read as a Boolean, unboxed, and passed on to
            // CredentialInfoActivity as its isBack argument.
            boolean isBack = PreferenceUtils.getBoolean("is_Apply_Updating")
                    .booleanValue();//是否是认证升级
            CredentialInfoActivity.startWithAuthority(context, visibilities, 3, authority, true, "", isBack);
        }
    }

}
