/*
 * Removes unwanted characters from file names and from the last path segment of a URL.
 */
package com.synolor.vocabulary.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

    public static String clean(String url) {
        return url.substring(0, url.lastIndexOf("/") + 1) +
                name(url.substring(url.lastIndexOf("/") + 1));
    }

    public static String name(String fileName) {
        // 只允许字母、数字、汉字和点
        String regEx = "[^\u4e00-\u9fa5.a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(fileName);
        fileName = m.replaceAll("").trim();
        return fileName;
    }
}
