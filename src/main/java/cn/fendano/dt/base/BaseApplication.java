/*
 * Application shell Tinker instantiates; it hands all lifecycle work to BaseApplicationLike,
 * loaded through TinkerLoader with tinker flags 7.
 */
package cn.fendano.dt.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {


    public BaseApplication() {
        super(7, "cn.fendano.dt.base.BaseApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }

}
