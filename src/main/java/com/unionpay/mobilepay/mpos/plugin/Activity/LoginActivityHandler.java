/*
 * Receives on the main thread the messages posted by the login screen's background work, and
 * updates the screen and the shared AppState from them. Message 2 carries a verify-code reply, 3 a
 * login reply and 4 the end of a captcha download. Codes 7777, 8888 and 9999 show error prompts,
 * and 12387 starts a new login attempt. A "0000" login reply stores the user in AppState, saves
 * the login name and opens UserManagerActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.VerifyCodeEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.UserLoginParser;
import com.unionpay.mobilepay.mpos.plugin.parser.VerifyCodeParser;
import com.unionpay.mobilepay.mpos.plugin.util.LoginNameStore;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class LoginActivityHandler extends Handler {
	final LoginActivity activity;

	LoginActivityHandler(LoginActivity loginactivity) {
		super();
		this.activity = loginactivity;
	}

	/**
	 * The user and login state go into AppState before the next screen starts. The activity's
	 * prepared pendingIntent is reused with its target changed to UserManagerActivity.
	 */
	private void loginSuccess(UserLoginEntity userLoginEntity) {
		AppState.userInfo = userLoginEntity;
		AppState.loginState = "1";
		// 保存登录用户名
		new LoginNameStore(this.activity).saveLoginName(userLoginEntity.getLoginName());
		activity.getResources();
		this.activity.pendingIntent.setClass(this.activity, UserManagerActivity.class);
		this.activity.startActivity(this.activity.pendingIntent);
		this.activity.finish();
		this.activity.clearInputs();
		// Clearing loginFailed marks the last attempt as successful; the failure branches in
		// handleMessage set it back to true.
		AppState.loginFailed = false;
		ActivityStack.finishActivity("LoginActivity");
	}

	public void handleMessage(Message message) {
		// A message that arrives while the screen is not in the foreground is consumed and
		// dropped, not kept for later.
		if (LoginActivity.isForeground) {
			Bundle bundle = message.getData();
			switch (message.what) {
				case 2: // '\002'
					String s1 = bundle.getString("result");
					VerifyCodeEntity verifyCodeEntity = (new VerifyCodeParser())
							.parse(s1);
					// captchaText holds the response code, not the image text, and every
					// verify-code or login reply overwrites it.
					this.activity.captchaText = verifyCodeEntity.getRespCode();
					if ("0000".equals(this.activity.captchaText)) {
						String s2 = verifyCodeEntity.getValidateCodeUrl();
						try {
							// A "0000" reply carries the image URL, which is passed to
							// startMessageThread; a failure there is only printed.
							this.activity.startMessageThread(s2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (!PluginUiUtils.handleSpecialErrorCode(
							this.activity.captchaText, this.activity)) {
						this.activity.captchaRequested = false;
						this.activity.showCaptchaPrompt();
					} else {
						this.activity.captchaRequested = false;
						this.activity.showCaptchaPrompt();
						(new Thread(new LoginRetryRunnable(this))).start();
					}
					break;

				case 3: // '\003'
					// retryCount goes up for every login reply, whether it succeeded or not.
					this.activity.retryCount++;
					String s = bundle.getString("result");
					UserLoginEntity userLoginEntity = (new UserLoginParser()).parse(s);
					this.activity.captchaText = userLoginEntity.getRespCode();
					if ("0000".equals(this.activity.captchaText)) {
						loginSuccess(userLoginEntity);
					} else if ("3022".equals(this.activity.captchaText)) {
						this.activity.captchaRequested = false;
						AppState.loginFailed = true;
						(new Thread(new LoginCountRetryRunnable(this))).start();
					} else {
						// Any other code clears the typed verify code, shows the server
						// description and requests a new captcha image.
						AppState.loginFailed = true;
						this.activity.validateCodeEdit.setText("");
						this.activity.loginNameClearButton.setVisibility(View.GONE);
						this.activity.passwordClearButton.setVisibility(View.INVISIBLE);
						this.activity.mobileClearButton.setVisibility(View.GONE);
						this.activity.showMessage(userLoginEntity
								.getRespDesc());
						this.activity.requestCaptcha();
					}
					break;

				case 4: // '\004'
					// A null bitmap means the download produced no image, so the prompt is shown
					// instead of the captcha.
					if (this.activity.captchaBitmap != null) {
						this.activity.validateCodeProgress.setVisibility(View.GONE);
						this.activity.validateCodePromptButton.setVisibility(View.GONE);
						this.activity.validateCodeButton.setVisibility(View.VISIBLE);
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								this.activity.captchaBitmap);
						this.activity.validateCodeButton
								.setBackgroundDrawable(bitmapDrawable);
						this.activity.captchaRequested = false;
					} else {
						this.activity.captchaRequested = false;
						this.activity.showCaptchaPrompt();
					}
					break;

				case 7777:
					// An arg1 of 1 also restores the captcha prompt. The senders shown use
					// sendEmptyMessage, which leaves arg1 at 0.
					if (message.arg1 == 1) {
						this.activity.showCaptchaPrompt();
					}
					// The message text is looked up by resource name at run time, so getIdentifier
					// returns 0 if that name is not present.
					this.activity.showResourceMessage(
							activity
									.getResources()
									.getIdentifier(
											"plugin_unionpay_prompt_unknownerror",
											"string",
											this.activity.getPackageName()));
					break;

				case 8888:
					if (message.arg1 == 1) {
						this.activity.showCaptchaPrompt();
					}
					this.activity.showResourceMessage(
							activity
									.getResources()
									.getIdentifier(
											"plugin_unionpay_prompt_timeout",
											"string",
											this.activity.getPackageName()));
					break;

				case 9999:
					if (message.arg1 == 1) {
						this.activity.showCaptchaPrompt();
					}
					this.activity.showResourceMessage(
							activity
									.getResources()
									.getIdentifier(
											"plugin_unionpay_prompt_nonetwork",
											"string",
											this.activity.getPackageName()));
					break;

				// 12387 is posted by LoginCountRetryRunnable after plugin re-initialisation.
				case 12387:
					this.activity.attemptLogin();
					break;

				// Any other message code is ignored.
				default:
					return;
			}
		}
	}
}
