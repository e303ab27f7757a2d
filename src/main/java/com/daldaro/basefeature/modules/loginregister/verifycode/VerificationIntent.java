/*
 * Holds the intent extra keys and the six verification-type values that VerificationCodeActivity
 * reads from its extras. It also declares an annotation that limits a String to those six values.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerificationIntent {

    // VerificationIntent参数
    public static final String VERIFYCODETYPE = "verificationType";
    /**
     * These keys and VERIFYCODETYPE are the names onInitData uses to read the account, the
     * customer id and the type from the extras.
     */
    public static final String VERIFICATION_ACCOUNT = "VerificationAccount";
    public static final String VERIFICATION_CUSTOMER_ID = "VerificationCustomerId";
    // 点击绑定手机号按钮到绑定成功的跳转路径值
    public static final String VERIFICATION_FROM = "VerificationFrom";


    // VerificationIntent类型
    public static final String VERIFYCODETYPE_REGISTER_BY_MOBILE = "RegisterByMobile"; // 根据手机号码注册
    public static final String VERIFYCODETYPE_QUICK_LOGIN_BY_MOBILE = "quickLoginByMobile"; // 短信验证码登录
    public static final String VERIFYCODETYPE_RETRIEVE_PWD_BY_MOBILE = "retrievePwdByMobile"; // 根据手机号找回密码
    public static final String VERIFYCODETYPE_RETRIEVE_PWD_BY_MAIL = "retrievePwdByMail"; // 根据邮箱找回密码
    public static final String VERIFYCODETYPE_MAIL_BIND_MOBILE = "mailBindMobile"; // 根据手机号绑定
    public static final String VERIFYCODETYPE_BIND_WEIXIN_BY_MOBILE = "bindWeiXinByMobile"; // 微信登录根据手机号绑定


    /**
     * SOURCE retention means only static analysis such as lint checks this constraint; nothing
     * checks it at runtime, so the activity tests the type itself when it starts.
     */
    @StringDef({VERIFYCODETYPE_REGISTER_BY_MOBILE, VERIFYCODETYPE_QUICK_LOGIN_BY_MOBILE, VERIFYCODETYPE_RETRIEVE_PWD_BY_MOBILE,
            VERIFYCODETYPE_RETRIEVE_PWD_BY_MAIL, VERIFYCODETYPE_MAIL_BIND_MOBILE, VERIFYCODETYPE_BIND_WEIXIN_BY_MOBILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyCodeType {

    }
}
