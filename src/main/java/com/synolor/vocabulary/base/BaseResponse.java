/*
 * Wraps every typed server answer in a code, a message and a payload.
 */
package com.synolor.vocabulary.base;

import java.io.Serializable;

/**
 * A typed server answer: code, message and payload.
 */
public class BaseResponse<T> implements Serializable {
    /**
     * code is text, so callers compare strings, not numbers.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
