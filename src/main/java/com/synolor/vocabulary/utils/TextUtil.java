/*
 * Counts Unicode code points rather than UTF-16 units, so a surrogate pair adds 1 where length()
 * adds 2.
 */
package com.synolor.vocabulary.utils;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * Length of the text in characters (a character outside the BMP, e.g. an emoji, counts once);
     * 0 for null.
     */
    public static int size(String text) {
        if (text == null) {
            return 0;
        }
        return text.codePointCount(0, text.length());
    }
}
