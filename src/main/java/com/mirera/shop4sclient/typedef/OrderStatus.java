/*
 * Lists order states in a fixed order, where each constant's ordinal equals the code in its
 * trailing comment.
 */
package com.mirera.shop4sclient.typedef;

public enum OrderStatus {


    Undefine,                 // "未定义")      0
    New,                      // "等待应答")    1
    Waitting,                 // "已应答")      2
    Doing,                    // 服务中")
    Finish,                   // 完成")
    /**
     * Undefined1 and Undefined2 fill ordinals 5 and 6, so SystemCancel stays at 7.
     */
    Undefined1,
    Undefined2,
    SystemCancel,             // 系统取消")     7
    Cancel,                   // 用户取消")     8
    HistoryUnfinished         // 历史未完成")   9

}
