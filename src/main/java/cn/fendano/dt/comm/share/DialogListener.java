/*
 * Callback through which the share dialog reports the chosen channel code.
 */
package cn.fendano.dt.comm.share;

public interface DialogListener {
    public void share(int shareType);
}
