/*
 * Checked exception whose message appends a fixed suffix to the class name; the one-argument form
 * has no cause.
 */
package com.melratix.customview.exception;

public class ConstructClassException extends Exception {

    public ConstructClassException(String className, Throwable cause) {
        super(className + " 构造异常", cause);
    }

    public ConstructClassException(String className) {
        this(className, null);
    }
}
