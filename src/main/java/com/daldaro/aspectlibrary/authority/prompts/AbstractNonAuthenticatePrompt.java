package com.daldaro.aspectlibrary.authority.prompts;

/**
 * 未认证提示：authenticate() 打开认证页
 */
public abstract class AbstractNonAuthenticatePrompt extends AbstractPrompt {
    protected void authenticate() {
        proceed();
    }
}
