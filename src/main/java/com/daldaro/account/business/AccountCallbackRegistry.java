/*
 * Connects the account module to the base feature's hooks: login and authority callbacks, a browse
 * logger, and a resume-update callback, all installed by init. Most callback paths end in
 * routeByAuthState. For a V2-authenticated user, that method first runs an IM login through the
 * consultation service and opens the main page only when it succeeds; for other users it opens the
 * main page directly. Login parameters from either callback set go through syncLoginUser, which
 * reparses the map as a LoginUserEntity and stores its first user through AuthInfoManager. Opening
 * the main page also closes the login screen once navigation arrives.
 */
package com.daldaro.account.business;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.taldanor.dt.basicres.base.AppGlobals;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.daldaro.account.R;
import com.daldaro.account.business.security.PhoneBindActivity;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.AuthorityCallback;
import com.daldaro.basefeature.modules.authority.BrowseLogger;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.authority.ResumeCallback;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.app.ActivityStackManager;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luojilab.component.componentlib.router.Router;

import java.util.List;
import java.util.Map;

public class AccountCallbackRegistry {

    /**
     * Each step passes a new anonymous instance to a static setter on another class.
     */
    public static void init() {
        registerAuthorityCallbacks();
        registerActivityCallbacks();
        registerBrowseCallbacks();
        registerResumeCallbacks();
    }

    private static void registerAuthorityCallbacks() {
        // Login, bind and certification events route through routeByAuthState. Registration and
        // the phone-bind case take their own paths.
        AuthCallbackRegistry.setLoginCallback(new LoginAndRegisterCallback() {
            @Override
            public void onLoginAuthority(@NonNull Context filter, @Nullable ExecuteAuthority authority) {
                routeByAuthState(filter);
            }

            @Override
            public void onRegisterAuthority(@NonNull Context filter, @Nullable ExecuteAuthority authority) {
                // Registration opens the main page directly, without the IM login step that
                // routeByAuthState can add.
                openLoginPage(filter);
            }

            @Override
            public void onBindAuthority(@NonNull Context filter, @Nullable ExecuteAuthority authority) {
                routeByAuthState(filter);
            }

            @Override
            public void onLoginWithAccount(@NonNull Context filter, @Nullable String token, @Nullable ExecuteAuthority authority) {
                // The token "bindPhoneFromMySelf" marks a phone bind. It shows the bind-success
                // toast and closes both the bind screen and the calling screen instead of routing.
                if ("bindPhoneFromMySelf".equals(token)) {
                    ToastUtils.showToast(R.string.phone_bind_success);
                    ActivityStackManager.getInstance().finishActivity(PhoneBindActivity.class);
                    ((Activity) filter).finish();
                } else {
                    routeByAuthState(filter);
                }
            }

            @Override
            public void onCertifyAuthority(@NonNull Context filter, @Nullable ExecuteAuthority authority) {
                routeByAuthState(filter);
            }

            @Override
            public boolean isLoginRequired() {
                // Each query initializes ShareSDK as a side effect and then reports that login is
                // required; no path returns false.
                ShareSDK.initSDK(AppGlobals.application);
                return true;
            }

            @Override
            public void onLoginParams(@NonNull Map<String, Object> params) {
                syncLoginUser(params);
            }
        });
    }

    private static void registerActivityCallbacks() {
        AuthCallbackRegistry.setAuthCallback(new AuthorityCallback() {
            @Override
            public void onBeforeExecute(@NonNull Context filter, @Nullable ExecuteAuthority authority, @Nullable String token, int authState) {
                // States 0 and 2 route by authentication state. State 1 reports onFailure(true) to
                // the authority object, or opens the resume editor when there is no authority. Any
                // other value does nothing.
                switch (authState) {
                    case 0:
                        routeByAuthState(filter);
                        break;
                    case 1:
                        if (authority != null) {
                            authority.onFailure(true);
                        } else {
                            ActivityRouter.openEditResume(filter);
                        }
                        break;
                    case 2:
                        routeByAuthState(filter);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAfterExecute(@NonNull Context filter, @Nullable ExecuteAuthority authority, @Nullable String token, int authState) {
                // State 4 shows a confirmation dialog whose button opens the resume editor. State
                // 3 reports onFailure(true) to the authority object, or routes by authentication
                // state when there is none. Other states do nothing.
                if (authState == 4) {
                    new DialogHelper(filter).showConfirmWithTitle("提交成功",
                            "我们会在7-15个工作日内审核,请耐心等候",
                            "知道了", false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onPositiveButton() {
                                    ActivityRouter.openEditResume(filter);
                                }
                            });
                } else if (authState == 3) {
                    if (authority != null) {
                        authority.onFailure(true);
                    } else {
                        routeByAuthState(filter);
                    }
                }
            }

            @Override
            public void onActivityExecute(@NonNull Activity filter, @Nullable ExecuteAuthority authority, @Nullable String token) {
                // An authority object is told of the failure; without one, the blocked activity is
                // closed.
                if (authority != null) {
                    authority.onFailure(true);
                } else {
                    filter.finish();
                }
            }

            @Override
            public void onParamsReady(@NonNull Map<String, Object> params) {
                syncLoginUser(params);
            }
        });
    }

    private static void registerBrowseCallbacks() {
        BaseActivity.setBrowseLogger(new BrowseLogger() {
            @Override
            public void onBrowse(BrowseLog log) {

            }
        });
    }

    private static void registerResumeCallbacks() {
        // Closes the base-info, card-info and credential screens. A valid string is then stored as
        // the current user's user name, the same field saveUser fills from the logo URL.
        EditResumeActivity.setCallback(new ResumeCallback() {
            @Override
            public void onLogoUpdated(String resume) {
                ActivityStackManager.getInstance().finishActivity(AuthBaseInfoActivity.class);
                ActivityStackManager.getInstance().finishActivity(AuthCardInfoActivity.class);
                ActivityStackManager.getInstance().finishActivity(CredentialInfoActivity.class);
                if (StringUtils.isValidString(resume)) {
                    UserInfo userInfo = new UserControl().currentUser();
                    userInfo.setUserName(resume);
                    // A failed save is only printed; the screens above have already been closed by
                    // then.
                    try {
                        new UserControl().applyUser(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Serializes the map and parses it again, so Gson maps the loosely typed map values onto
     * LoginUserEntity's fields.
     */
    private static void syncLoginUser(@NonNull Map<String, Object> params) {
        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(params);
        LoginUserEntity loginUserEntity = gson.fromJson(jsonStr, LoginUserEntity.class);

        List<LoginUserEntity.DataListBean> loginUserList = loginUserEntity.getDataList();
        // Only the first entry is stored. An empty list or a null first entry leaves the stored
        // user unchanged.
        if (!CollectionUtil.isEmpty(loginUserList)) {
            LoginUserEntity.DataListBean loginUser = loginUserList.get(0);
            if (loginUser != null) {
                AuthInfoManager.saveUser(loginUser);
            }
        }
    }

    private static void openLoginPage(@NonNull final Context context) {
        // Once navigation to the main page arrives, the login activity is removed from the stack.
        ActivityRouter.openMain(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                ActivityStackManager.getInstance().finishActivity(LoginMainActivity.class);
            }
        });
    }

    private static void routeByAuthState(@NonNull final Context filter) {
        UserControl userControl = new UserControl();
        UserInfo userInfo = userControl.currentUser();
        // For a V2-authenticated user, the IM login receives the user's birthday and address
        // fields. AuthInfoManager fills these with "2_" plus the customer id and with the IM
        // token.
        if (userControl.isV2Auth()) {
            ConsultationService consultationService = (ConsultationService) Router.getInstance().getService(ConsultationService.class.getName());
            // If no consultation service is registered, this branch opens nothing. Only a
            // successful IM login leads to the main page.
            if (consultationService != null) {
                consultationService.getImLoginUtil(filter, userInfo.getBirthday(), userInfo.getAddress(), new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        openLoginPage(filter);
                    }
                });
            }
        } else {
            openLoginPage(filter);
        }
    }

}
