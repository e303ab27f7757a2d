package com.daldaro.aspectlibrary.authority.entity;

/**
 * 引导模式：MODE_ORDER 串联（登录、认证完成后接着校验并执行），MODE_SINGLE 每次只引导一步
 */
public enum AuthorityGuidanceMode {
    MODE_ORDER, MODE_SINGLE
}
