package com.daldaro.aspectlibrary.authority.exception;

public class AuthorityException extends Exception {
    public AuthorityException(String message) {
        super(message);
    }
}
