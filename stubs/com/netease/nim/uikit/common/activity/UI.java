// Stand-in for the IM UI kit's base activity (com.netease.nim.uikit.common.activity.UI), with the hooks its subclasses fill in.
package com.netease.nim.uikit.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasActionBar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getLayoutResource() != 0) {
            setContentView(getLayoutResource());
        }
        onInitView();
        onInitData();
    }

    /** The content layout, or 0 when onInitView builds the views. */
    protected abstract int getLayoutResource();

    protected boolean hasActionBar() {
        return true;
    }

    protected abstract void onInitView();

    protected abstract void onInitData();
}
