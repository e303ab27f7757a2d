// Stand-in for Tencent Tinker's TinkerLog: the log that Tinker code writes through an implementation the app sets.
package com.tencent.tinker.lib.util;

public class TinkerLog {
    private static TinkerLogImp impl;

    public interface TinkerLogImp {
        void i(String tag, String format, Object... values);

        void e(String tag, String format, Object... values);
    }

    public static void setTinkerLogImp(TinkerLogImp imp) {
        impl = imp;
    }

    public static void i(String tag, String format, Object... values) {
        if (impl != null) {
            impl.i(tag, format, values);
        }
    }

    public static void e(String tag, String format, Object... values) {
        if (impl != null) {
            impl.e(tag, format, values);
        }
    }
}
