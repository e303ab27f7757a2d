// Stand-in for the base activity of the app's modified Boxing (not served): sets the layout, then builds the views and loads data.
package com.bilibili.boxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class AbsBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        onInitView();
        onInitData();
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    protected abstract void onInitData();
}
