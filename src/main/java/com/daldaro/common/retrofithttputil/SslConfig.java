/*
 * Holds the socket factory and trust manager that BaseRetrofit passes together to OkHttp's
 * sslSocketFactory when a subclass sets them.
 */
package com.daldaro.common.retrofithttputil;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig
{
    public static class SslParams
    {
        public SSLSocketFactory sslSocketFactory; //SSL套接字工厂
        public X509TrustManager trustManager; //https的证书管理
    }
}
