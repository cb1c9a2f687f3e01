// Stand-in for the Alibaba tcms YWEnvType (com.alibaba.tcms.env.YWEnvType): which IM environment
// the SDK talks to.
package com.alibaba.tcms.env;

public enum YWEnvType {
    ONLINE, TEST
}
