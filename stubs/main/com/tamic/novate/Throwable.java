// Stand-in for Novate's error type com.tamic.novate.Throwable (not served): the failure with a code,
// the HTTP status for an HTTP error, else -1.
package com.tamic.novate;

import retrofit2.HttpException;

public class Throwable extends Exception {
    private final int code;

    public Throwable(java.lang.Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    static Throwable of(java.lang.Throwable e) {
        if (e instanceof Throwable) {
            return (Throwable) e;
        }
        return new Throwable(e, e instanceof HttpException ? ((HttpException) e).code() : -1);
    }

    public int getCode() {
        return code;
    }
}
