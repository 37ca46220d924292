/*
 * Shortens display text to a character limit.
 */
package com.basis.utils;

/**
 * Text shortening for display.
 */
public final class TextFormat {
    private TextFormat() {
    }

    /**
     * Keeps the first {@code length} characters and marks a cut with "...":
     * clipSimple("1234567890", 8) is "12345678...". null gives "".
     */
    public static String clipSimple(String text, int length) {
        if (text == null) {
            return "";
        }
        // A text exactly length characters long comes back unchanged with no dots; a negative
        // length throws from substring.
        if (text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }
}
