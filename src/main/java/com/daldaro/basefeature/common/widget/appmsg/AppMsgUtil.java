/*
 * Declares two callback interfaces, one for a click on a message view and one for a click on its
 * close control.
 */
package com.daldaro.basefeature.common.widget.appmsg;

import android.view.View;

public class AppMsgUtil {

    public interface AppMsgListener {
        void onClick(View view);
    }

    public interface AppMsgCloseListener{
        void onClickClose(View view);
    }
}
