package com.daldaro.aspectlibrary.authority;

import android.app.Activity;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Booleans;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限功能的配置；init() 写入权限表与 Settings
 */
public class AspectAuthority {

    private final Builder builder;

    private AspectAuthority(Builder builder) {
        this.builder = builder;
    }

    public void init() {
        Builder b = builder;
        OperateCollection.putAll(b.authBeans);
        Settings.set(b.tipBeforePassiveLogin, b.tipBeforePassiveAuth, b.tipAuthRejected,
                b.executeAfterPassive, b.executePerfection, b.guidanceMode);
        Settings.setPrompts(b.nonAuthenticatePrompt, b.pendingReviewPrompt, b.reviewRejectedPrompt,
                b.v2NonAuthenticatePrompt, b.v2PendingReviewPrompt, b.v2ReviewRejectedPrompt);
        Settings.setPages(b.jumpPageInterface, b.loginPage);
        Settings.Util.init("");
    }

    public static class Builder {
        private final List<OperateCollection.AuthBeanWrapper> authBeans = new ArrayList<>();
        private Booleans tipBeforePassiveLogin = Booleans.FALSE;
        private Booleans tipBeforePassiveAuth = Booleans.TRUE;
        private Booleans tipAuthRejected = Booleans.TRUE;
        private Booleans executeAfterPassive = Booleans.TRUE;
        private Booleans executePerfection = Booleans.FALSE;
        private AuthorityGuidanceMode guidanceMode = AuthorityGuidanceMode.MODE_ORDER;
        private AbstractNonAuthenticatePrompt nonAuthenticatePrompt;
        private AbstractPendingReviewPrompt pendingReviewPrompt;
        private AbstractReviewRejectedPrompt reviewRejectedPrompt;
        private AbstractNonAuthenticatePrompt v2NonAuthenticatePrompt;
        private AbstractPendingReviewPrompt v2PendingReviewPrompt;
        private AbstractReviewRejectedPrompt v2ReviewRejectedPrompt;
        private JumpPageInterface jumpPageInterface;
        private Class<? extends Activity> loginPage;

        public Builder addAuthBeans(List<OperateCollection.AuthBeanWrapper> beans) {
            authBeans.addAll(beans);
            return this;
        }

        public Builder isTipBeforePassiveLogin(Booleans value) {
            tipBeforePassiveLogin = value;
            return this;
        }

        public Builder isTipBeforePassiveAuth(Booleans value) {
            tipBeforePassiveAuth = value;
            return this;
        }

        public Builder isTipAuthRejected(Booleans value) {
            tipAuthRejected = value;
            return this;
        }

        public Builder isExecuteAfterPassive(Booleans value) {
            executeAfterPassive = value;
            return this;
        }

        public Builder isExecutePerfection(Booleans value) {
            executePerfection = value;
            return this;
        }

        public Builder setGuidanceMode(AuthorityGuidanceMode mode) {
            guidanceMode = mode;
            return this;
        }

        public Builder setNonAuthenticatePromptPage(AbstractNonAuthenticatePrompt prompt) {
            nonAuthenticatePrompt = prompt;
            return this;
        }

        public Builder setPendingReviewPromptPage(AbstractPendingReviewPrompt prompt) {
            pendingReviewPrompt = prompt;
            return this;
        }

        public Builder setReviewRejectedPromptPage(AbstractReviewRejectedPrompt prompt) {
            reviewRejectedPrompt = prompt;
            return this;
        }

        public Builder setV2NonAuthenticatePromptPage(AbstractNonAuthenticatePrompt prompt) {
            v2NonAuthenticatePrompt = prompt;
            return this;
        }

        public Builder setV2PendingReviewPromptPage(AbstractPendingReviewPrompt prompt) {
            v2PendingReviewPrompt = prompt;
            return this;
        }

        public Builder setV2ReviewRejectedPromptPage(AbstractReviewRejectedPrompt prompt) {
            v2ReviewRejectedPrompt = prompt;
            return this;
        }

        public Builder setJumpPageInterface(JumpPageInterface jump) {
            jumpPageInterface = jump;
            return this;
        }

        /**
         * 默认登录跳转打开的页面（见 UserService.toLogin）
         */
        public Builder setLoginPage(Class<? extends Activity> page) {
            loginPage = page;
            return this;
        }

        public AspectAuthority build() {
            return new AspectAuthority(this);
        }
    }
}
