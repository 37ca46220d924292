/*
 * Builds icon image URLs for heads, groups, comments and classes from fixed numbered image sets,
 * either chosen from a given number or picked at random.
 */
package com.synolor.vocabulary.utils;

import java.util.Random;

public class IconUtil {

    /**
     * Each size is the count of images in its set, with names starting at a base number; head
     * images, for example, run from 7001 to 7024.
     */
    public static final int head_size = 24;
    public static final int group_size = 4;
    public static final int clazz_size = 5;
    public static final int comment_size = 35;

    /**
     * The number wraps by head_size, so 3 and 27 both give image 7004.
     */
    public static String head(int num) {
        return "https://static-icons.example/HeaderImage/" + ((num % head_size) + 7001) + ".png";
    }

    public static String head() {
        Random r = new Random();
        return "https://static-icons.example/HeaderImage/" + (r.nextInt(head_size) + 7001) + ".png";
    }

    public static String group(int num) {
        return "https://static-icons.example/HeaderImage/" + ((num % group_size)
                + 8000) + ".png";
    }

    public static String group() {
        Random r = new Random();
        return "https://static-icons.example/HeaderImage/" + (r.nextInt(group_size) + 8000) + ".png";
    }

    public static String comment() {
        Random r = new Random();
        return "https://static-icons.example/comment/" + (r.nextInt(comment_size) + 4026) + ".png";
    }
    /**
     * 40 gives image 4031, because 40 mod 35 is 5 and 5 + 4026 = 4031.
     */
    public static String comment(int num) {
        return "https://static-icons.example/comment/" + ((num % comment_size)
                + 4026) + ".png";
    }
    /**
     * Only a random class icon is offered, numbered from 9000 to 9004.
     */
    public static String clazz() {
        Random r = new Random();
        return "https://static-icons.example/classIcon/" + (r.nextInt(clazz_size) + 9000) + ".png";
    }


}
