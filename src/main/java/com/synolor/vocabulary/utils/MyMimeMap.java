/*
 * Builds a new HashMap on every call, so each caller gets its own map and repeated calls rebuild
 * all entries. Keys are lower-case extensions that include the dot, so a lookup must take the
 * extension with its dot and lower-case it first: ".PDF" and "pdf" both miss. An unknown extension
 * gives null from get.
 */
package com.synolor.vocabulary.utils;

import java.util.HashMap;

/**
 * File extension (with its dot, lower case) to MIME type, for FileOpenHelper.
 */
public class MyMimeMap {

    public static HashMap<String, String> getMimeMap() {
        HashMap<String, String> map = new HashMap<>();
        // documents
        map.put(".txt", "text/plain");
        // Several extensions map to one type (.txt and .log both give text/plain), so the map
        // cannot be inverted one-to-one.
        map.put(".log", "text/plain");
        map.put(".csv", "text/csv");
        map.put(".xml", "text/xml");
        map.put(".htm", "text/html");
        map.put(".html", "text/html");
        map.put(".json", "application/json");
        map.put(".rtf", "application/rtf");
        map.put(".pdf", "application/pdf");
        map.put(".doc", "application/msword");
        map.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        map.put(".xls", "application/vnd.ms-excel");
        map.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        map.put(".ppt", "application/vnd.ms-powerpoint");
        map.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        map.put(".wps", "application/vnd.ms-works");
        map.put(".zip", "application/zip");
        map.put(".rar", "application/x-rar-compressed");
        map.put(".apk", "application/vnd.android.package-archive");
        // images
        map.put(".jpg", "image/jpeg");
        map.put(".jpeg", "image/jpeg");
        map.put(".png", "image/png");
        map.put(".gif", "image/gif");
        map.put(".bmp", "image/bmp");
        map.put(".webp", "image/webp");
        // audio
        map.put(".mp3", "audio/mpeg");
        map.put(".wav", "audio/x-wav");
        map.put(".aac", "audio/aac");
        map.put(".amr", "audio/amr");
        map.put(".m4a", "audio/mp4");
        map.put(".ogg", "audio/ogg");
        map.put(".wma", "audio/x-ms-wma");
        // video
        map.put(".mp4", "video/mp4");
        map.put(".3gp", "video/3gpp");
        map.put(".avi", "video/x-msvideo");
        map.put(".mov", "video/quicktime");
        map.put(".mkv", "video/x-matroska");
        map.put(".wmv", "video/x-ms-wmv");
        map.put(".flv", "video/x-flv");
        // .rmvb sits among the video entries but maps to an application/ type, so a caller that
        // tests for the "video/" prefix will not treat it as video.
        map.put(".rmvb", "application/vnd.rn-realmedia-vbr");
        return map;
    }
}
