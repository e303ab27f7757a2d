package com.daldaro.pickerview.listener;

/**
 * Single abstract method, so callers can pass a lambda.
 */
public interface AllinOnDismissListener {

    /**
     * @param object tag passed back when the picker is dismissed
     */
    void onDismiss(Object object);
}
