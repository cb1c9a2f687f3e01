/*
 * Shows short toasts from text or from a string resource, and remembers the caller's application
 * context. The static Handler is bound to the looper of the thread that first loads this class.
 * For a message with what 0 it shows the message's TEXT string using that remembered context.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {
	private static Context appContext = null;
	
	/**
	 * Handler.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				showToast(appContext, message.getData().getString("TEXT"));
				break;

			case 1:
				break;
			}
		}
	};
	
	/**
	 * 显示Toast消息(短).
	 * @param ctx
	 * @param text
	 */
	public static void showToast(Context ctx, String text) {
		appContext = ctx != null ? ctx.getApplicationContext() : null;
		// Null, empty or whitespace-only text shows nothing, though the context is still recorded.
		if (!StringUtils.isEmpty(text)) {
			Toast.makeText(ctx, text,Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 显示Toast消息(短).
	 * @param ctx
	 * @param ResText
	 */
	public static void showResToast(Context ctx, int ResText) {
		appContext = ctx.getApplicationContext();
		Toast.makeText(ctx, ""+ctx.getResources().getText(ResText),Toast.LENGTH_SHORT).show();
	}
}
