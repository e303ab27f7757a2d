/*
 * Static entry points that set which environment each named base URL uses, all by delegating to
 * the ApiBaseUrlManager singleton. They work by string identifiers, and setEnvironment applies one
 * environment to a fixed group of six identifiers.
 */
package com.daldaro.basefeature;

import com.daldaro.basefeature.common.http.ApiBaseUrlManager;

import okhttp3.Interceptor;

/*主库对外api配置*/
public class ApiConfig2 {


    private static Interceptor interceptor;

    public static Interceptor getInterceptor() {
        return interceptor;
    }

    //这是动态域名设置
    public static void setEnvironment(int env) {
        // All six identifiers receive the same env value.
        setBaseUrl("AllinBaseUrl", env);
        setBaseUrl("AllinCustomerApiBaseUrl", env);
        setBaseUrl("AllinPictureApiBaseUrl", env);

        setBaseUrl("AppBaseUrl", env);
        setBaseUrl("AuthBaseUrl", env);

        setBaseUrl("Medplus01BaseUrl", env);
    }

    public static void setEnvironmentAndUrl(String baseUrlIdentify, int baseEnv, int env) {
        // setEnvironment runs first so the single identifier set next keeps its own value. For
        // example, ("AppBaseUrl", 2, 1) sets all six to 1 and then AppBaseUrl to 2.
        setEnvironment(env);
        setBaseUrl(baseUrlIdentify, baseEnv);
    }

    public static void setBaseUrl(String baseUrlIdentify, int baseEnv) {
        ApiBaseUrlManager.getInstance().setEnv(baseUrlIdentify, baseEnv);
    }

    /**
     * Passes an explicit host for the identifier along with the env value, unlike setBaseUrl,
     * which passes only the env.
     */
    public static void setBaseUrlWithHost(String baseUrlIdentify, int env, String host) {
        ApiBaseUrlManager.getInstance().setBaseUrl(baseUrlIdentify,env,host);
    }
}
