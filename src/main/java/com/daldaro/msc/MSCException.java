/*
 * A checked exception carrying an error message together with a numeric error code.
 */
package com.daldaro.msc;

/**
 * 对于各个api返回的error信息的封装
 */
public class MSCException extends Exception {

    private int errorCode;

    public MSCException(int errorCode, String msg) {
        super(msg);

        this.errorCode = errorCode;
    }

}
