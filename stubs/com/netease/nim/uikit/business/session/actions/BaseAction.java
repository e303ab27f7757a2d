// Stand-in for the IM UI kit's chat action button (com.netease.nim.uikit.business.session.actions.BaseAction).
// Kept under stubs/.../session/kit/, outside its package folder, so that a compiler exclude of the project's own folder of this package does not drop it.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final String tag;
    private final int iconResId;
    private final int titleId;
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this(null, iconResId, titleId);
    }

    protected BaseAction(String tag, int iconResId, int titleId) {
        this.tag = tag;
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public String getTag() {
        return tag;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
