package com.daldaro.aspectlibrary.authority.prompts;

/**
 * 认证审核中提示：只能 quit()
 */
public abstract class AbstractPendingReviewPrompt extends AbstractPrompt {
    protected void quit() {
        cancel();
    }
}
