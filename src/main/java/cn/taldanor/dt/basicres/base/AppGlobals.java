/*
 * Holds process-wide static Application and Context references, initially null.
 */
package cn.taldanor.dt.basicres.base;

import android.app.Application;
import android.content.Context;

public class AppGlobals {
    public static Application application = null;
    public static Context context = null;
}
