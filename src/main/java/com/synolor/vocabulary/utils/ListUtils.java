/*
 * Null-tolerant list helpers that treat a null list as empty and return null instead of throwing
 * for an out-of-range index.
 */
package com.synolor.vocabulary.utils;

import java.util.List;

public class ListUtils {
    /**
     * A null result can mean a null list, an index below 0 or not below size, or a stored null
     * element, and the caller cannot tell these apart.
     */
    public static <T> T get(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        if(index < 0){
            return null;
        }
        if (list.size() < index + 1) {
            return null;
        }
        return list.get(index);
    }

    public static int size(List list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public static boolean empty(List list) {
        if (list == null) {
            return true;
        }
        return list.size() == 0;
    }

    public static boolean noEmpty(List list) {
        if (list == null) {
            return false;
        }
        return list.size() != 0;
    }
}
