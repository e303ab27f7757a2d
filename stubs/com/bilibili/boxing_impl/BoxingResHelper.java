// Stand-in for Boxing UI's (com.bilibili:boxing-impl, not served) resource helper: the album arrow drawables.
package com.bilibili.boxing_impl;

public class BoxingResHelper {
    /** The arrow while the album list is open. */
    public static int getArrowUpRes() {
        return R.drawable.ic_boxing_arrow_up;
    }

    public static int getArrowDownRes() {
        return R.drawable.ic_boxing_arrow_down;
    }
}
