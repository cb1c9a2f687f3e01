/*
 * Registers the app's customisation classes with the IM SDK's AdviceBinder, one class per
 * pointcut: chat screen operations, notifications, global SDK settings and chat screen UI.
 * YWSdkInitializer calls bindAdvices before YMLoginHelper.init.
 */
package com.mirera.shop4sclient.module.im.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.mirera.shop4sclient.module.im.custom.ChattingOperationCustom;
import com.mirera.shop4sclient.module.im.custom.ChattingUICustom;
import com.mirera.shop4sclient.module.im.custom.YWSDKGlobalConfig;

public class ChattingAdviceBinder {
	private static String TAG = ChattingAdviceBinder.class.getSimpleName();

	public static void bindAdvices() {
		// 自定义聊天界面操作
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);
		// 自定义Notification（通知栏跳转，通知样式）
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, YMNotificationInitHelper.class);
		// 自定义SDK相关配置
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class);
		// 自定义聊天界面UI
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustom.class);
	}
}
