// Stand-in for DDComponent's IApplicationLike (componentlib): the start and stop hooks of a part.
package com.luojilab.component.componentlib.applicationlike;

public interface IApplicationLike {
    void onCreate();

    void onStop();
}
