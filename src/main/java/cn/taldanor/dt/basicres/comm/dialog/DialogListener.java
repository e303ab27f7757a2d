/*
 * Callback for dialog taps; it receives the tapped row's id, or 0 on cancel.
 */
package cn.taldanor.dt.basicres.comm.dialog;

/**
 * @功能:"弹出框"的点击"事件"监听listener
 */
public interface DialogListener {
    public void share(int id);
}
