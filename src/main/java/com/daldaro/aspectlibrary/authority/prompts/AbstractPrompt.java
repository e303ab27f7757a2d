package com.daldaro.aspectlibrary.authority.prompts;

import android.content.Context;

/**
 * 权限提示页的共同部分：AuthorityController 调用 show(Context, ...)，子类的按钮调用 proceed() 或 cancel()
 */
public abstract class AbstractPrompt {

    private Runnable onProceed;
    private Runnable onCancel;

    protected abstract void build(Context context);

    public abstract void show();

    public abstract void dismiss();

    public final void show(Context context, Runnable onProceed, Runnable onCancel) {
        this.onProceed = onProceed;
        this.onCancel = onCancel;
        build(context);
        show();
    }

    /**
     * 去登录或认证
     */
    protected void proceed() {
        if (onProceed != null) onProceed.run();
    }

    /**
     * 暂不处理
     */
    protected void cancel() {
        if (onCancel != null) onCancel.run();
    }
}
