// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp.utils.Exceptions).
package com.zhy.http.okhttp.utils;

public class Exceptions {

    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
