/*
 * Editor-action handler that swallows every IME action on its field and shows predictText as a
 * short toast.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 绑定到密码（或 CVN2）输入框的编辑动作：这些框只能用安全键盘输入，系统输入法的动作被拦下并提示。
 */
class InputEditorActionListener implements TextView.OnEditorActionListener {

	private final Activity activity;
	private final String predictText;

	InputEditorActionListener(PasswordKeyboard keyboard, Activity activity, String predictText) {
		this.activity = activity;
		this.predictText = predictText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Toast.makeText(activity, predictText, Toast.LENGTH_SHORT).show();
		// Returning true marks the action as handled, so the default action, such as moving focus
		// or closing the soft keyboard, does not run.
		return true;
	}
}
