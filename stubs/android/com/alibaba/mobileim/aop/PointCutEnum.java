// Stand-in for the Alibaba OpenIM SDK's PointCutEnum (com.alibaba.mobileim.aop.PointCutEnum): the
// places where the app can plug its own behaviour into the SDK.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT
}
