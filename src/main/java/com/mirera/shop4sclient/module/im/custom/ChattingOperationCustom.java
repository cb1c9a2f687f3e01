/*
 * Chat page operation hooks for the IM SDK, built on the Pointcut passed to the parent. Double-tap
 * enlarging of message text is turned off, and the bubble tap and long-press handlers both return
 * true and do nothing else.
 */
package com.mirera.shop4sclient.module.im.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * 聊天界面上的一些禁用功能
 */
public class ChattingOperationCustom extends IMChattingPageOperateion {
    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }


    /**
     * 是否支持双击气泡区域放大文字的功能
     */
    @Override
    public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
        return false;
    }

    /**
     * 是否要自定义消息气泡点击响应
     *
     * @param msg      被点击消息
     * @return 是否要拦截处理
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage msg) {
        return true;
    }


    /**
     * 气泡长按事件
     *
     * @param ywMessage 当前长按的消息
     */
    @Override
    public boolean onMessageLongClick(Fragment fragment, YWMessage ywMessage) {
        return true;
    }


}
