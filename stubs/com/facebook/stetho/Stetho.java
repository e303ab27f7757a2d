// Stand-in for Facebook Stetho (a debugging bridge to Chrome DevTools): starts nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
