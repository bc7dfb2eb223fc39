/*
 * Callback interface through which the secure keypad hands a finished entry back to its caller.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

/**
 * 安全键盘的回调：PasswordKeyboard 每次提交一次输入后调用，参数为密码强度（未要求检查强度时为 0）。
 */
public interface ActionListener {

	void onInputComplete(int strength);
}
