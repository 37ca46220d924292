/*
 * Turns a JSON tree from the server into a typed object, using one shared Gson.
 */
package com.basis.net.oklib.wrapper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * JSON helpers for server payloads.
 */
public final class OkUtil {
    private static final Gson GSON = new Gson();

    private OkUtil() {
    }

    /**
     * Reads the payload as an instance of clazz; the result type is the caller's, so a caller
     * passing Class&lt;T&gt; gets a T.
     */
    @SuppressWarnings("unchecked")
    public static <R> R json2Obj(JsonElement json, Class<?> clazz) {
        // A caller that assigns the result to a type other than clazz gets a ClassCastException at
        // its own assignment, not here.
        return (R) GSON.fromJson(json, clazz);
    }
}
