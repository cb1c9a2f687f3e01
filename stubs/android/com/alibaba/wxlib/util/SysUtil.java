// Stand-in for the Alibaba wxlib SysUtil (com.alibaba.wxlib.util.SysUtil): tells whether this is the
// app's main process (an Android process name without a ":" suffix).
package com.alibaba.wxlib.util;

import java.io.FileInputStream;
import java.io.IOException;

public class SysUtil {

    public static boolean isMainProcess() {
        return !processName().contains(":");
    }

    private static String processName() {
        byte[] buffer = new byte[256];
        int length;
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            length = in.read(buffer);
        } catch (IOException e) {
            return "";
        }
        int end = 0;
        while (end < length && buffer[end] != 0) {
            end++;
        }
        return new String(buffer, 0, end);
    }
}
