/*
 * Server reply envelope holding a code, a message, a result text and a raw JSON data payload,
 * which is turned into a typed object only when get is called.
 */
package com.synolor.vocabulary.base;

import com.basis.net.oklib.wrapper.OkUtil;
import com.google.gson.JsonElement;

import java.io.Serializable;

public class FlexResponse implements Serializable {
    private JsonElement data;
    private String code;
    private String msg;
    private String result;

    public JsonElement getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code.equals("200");
    }

    public <R, T> R get(Class<T> clazz) {
        // A missing or JSON-null payload, or a null class, yields null with no conversion attempt.
        // R is unchecked, so the caller's target type must match clazz.
        if (data == null || data.isJsonNull() || clazz == null) return null;
        return OkUtil.json2Obj(data, clazz);
    }
}
