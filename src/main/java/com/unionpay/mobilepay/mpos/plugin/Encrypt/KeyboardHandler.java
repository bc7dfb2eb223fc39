/*
 * Handler bound to the main looper that applies PasswordKeyboard changes posted from its worker
 * threads.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 安全键盘的界面线程 Handler：键盘的后台线程（按键放开、看门狗、初始化）通过它在界面线程上收起放大的
 * 按键、关闭键盘。
 */
class KeyboardHandler extends Handler {

	/** 收起按键放大提示 */
	static final int MSG_HIDE_KEY_POPUP = 1;
	/** 宿主界面已结束：关闭键盘 */
	static final int MSG_CLOSE_KEYBOARD = 2;
	/** 键盘已显示 */
	static final int MSG_KEYBOARD_SHOWN = 3;

	private final PasswordKeyboard keyboard;

	KeyboardHandler(PasswordKeyboard keyboard) {
		// Binding to the main looper means messages sent from any thread are handled on the UI
		// thread.
		super(Looper.getMainLooper());
		this.keyboard = keyboard;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HIDE_KEY_POPUP:
			if (keyboard.bigKeyPopup != null) {
				keyboard.bigKeyPopup.dismiss();
			}
			if (keyboard.bigImagePopup != null) {
				keyboard.bigImagePopup.dismiss();
			}
			break;
		case MSG_CLOSE_KEYBOARD:
			// The popup is dismissed only while it is showing and while the host Activity is not
			// destroyed, so a finished screen's window is left alone.
			if (keyboard.mainPopup != null && keyboard.mainPopup.isShowing()
					&& !(keyboard.context instanceof Activity && ((Activity) keyboard.context).isDestroyed())) {
				keyboard.mainPopup.dismiss();
			}
			// keyboardAvailable is static and shared by every PasswordKeyboard. It is set to true
			// even when no dismiss took place.
			PasswordKeyboard.keyboardAvailable = true;
			break;
		case MSG_KEYBOARD_SHOWN:
			// Set on the UI thread in response to the message that KeyShuffleTask sends.
			keyboard.initialized = true;
			break;
		default:
			break;
		}
	}
}
