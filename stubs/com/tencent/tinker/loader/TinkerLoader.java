// Stand-in for Tencent Tinker's TinkerLoader: the loader TinkerApplication names by string; it loads no patch.
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerLoader {
    public static final String INTENT_RETURN_CODE = "intent_return_code";
    public static final int LOAD_NO_PATCH = -2;

    /**
     * Answers that no patch was loaded; the intent is handed to the delegate as its result intent.
     */
    public Intent tryLoad(TinkerApplication app) {
        return new Intent().putExtra(INTENT_RETURN_CODE, LOAD_NO_PATCH);
    }
}
