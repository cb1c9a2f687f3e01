// Stand-in for the Alibaba tcms YWEnvManager (com.alibaba.tcms.env.YWEnvManager): the IM environment
// in use; this stand-in always talks to the one backend, counted as online.
package com.alibaba.tcms.env;

import android.content.Context;

public class YWEnvManager {

    public static YWEnvType getEnv(Context context) {
        return YWEnvType.ONLINE;
    }
}
