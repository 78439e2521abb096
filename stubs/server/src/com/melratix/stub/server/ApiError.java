// Stand-in for the shop's backend server (stubs/server): an error answer with its code.
package com.melratix.stub.server;

/** A failed action: the reply is {"code":code,"msg":msg}, which the app shows or acts on. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** -210: a plain message for the user. */
    public ApiError(String msg) {
        this(-210, msg);
    }
}
