/*
 * Null-tolerant list checks: a null list counts as empty with size 0.
 */
package com.mirera.shop4sclient.util;

import java.util.List;

public class ListUtils {
    public static boolean isListEmpty(List list){
        return list == null || list.isEmpty();
    }

    public static int getListSize(List list){
        return list == null ? 0 : list.size();
    }
}
