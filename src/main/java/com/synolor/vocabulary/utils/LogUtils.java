/*
 * Forwards error-level messages to the utilcode logger behind one short call.
 */
package com.synolor.vocabulary.utils;

/**
 * Logging for the app's own classes; hands on to blankj's LogUtils.
 */
public class LogUtils {

    public static void e(String msg) {
        com.blankj.utilcode.util.LogUtils.e(msg);
    }
}
