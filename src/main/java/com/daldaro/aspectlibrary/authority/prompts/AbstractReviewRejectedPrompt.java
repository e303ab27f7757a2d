package com.daldaro.aspectlibrary.authority.prompts;

/**
 * 认证被拒绝提示：reAuthenticate() 重新打开认证页
 */
public abstract class AbstractReviewRejectedPrompt extends AbstractPrompt {
    protected void reAuthenticate() {
        proceed();
    }
}
