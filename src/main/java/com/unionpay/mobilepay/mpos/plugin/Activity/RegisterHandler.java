package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.Entity.CheckUserExistEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.CheckUserExistParser;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.parser.RegisterParser;
import com.unionpay.mobilepay.mpos.plugin.parser.UserLoginParser;
import com.unionpay.mobilepay.mpos.plugin.util.CountdownButton;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;

/**
 * Dispatches worker-thread results by message.what on the thread whose Looper it was built on.
 * Nothing is handled unless RegisterActivity.resumed is true, so results that arrive after that
 * flag clears are dropped.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles what == 8 from CheckUserExistTask, where "result" is the server reply and "str" is
	 * the caller's step tag. "0000" means the check ran. An isExist other than "0" then means the
	 * number is taken, and the prompt only shows while the activity is not finishing.
	 */
	private void handleCheckUserExistResult(Bundle bundle) {
		String result = bundle.getString("result");
		String step = bundle.getString("str");
		LogUtil.log(step);
		CheckUserExistEntity entity = new CheckUserExistParser().parse(result);
		this.activity.respCode = entity.getRespCode();
		if ("0000".equals(this.activity.respCode)) {
			if (!"0".equals(entity.getIsExist()) && !this.activity.isFinishing()) {
				this.activity
						.showToastRes(this.activity
								.getResources().getIdentifier(
										"plugin_unionpay_RegisterView_prompt_checkUserExist1",
										"string",
										this.activity.getPackageName()));
				this.activity.usernameInput.setText("");
			}
		} else if (PluginUiUtils.isSpecialErrorCode(this.activity.respCode)) {
			new Thread(new RetryCheckUserTask(this)).start();
		} else {
			Logger.logTagged("2",
					new StringBuilder(
							String.valueOf(entity.getRespDesc()))
							.append("------->检查用户名返回响应描述！").toString());
			this.activity.showToast(entity.getRespDesc());
			this.activity.usernameInput.setText("");
		}
	}

	/**
	 * Handles what == 1 from MobileMacRequestTask, whose message.obj must be the send Button. Only
	 * "0000" starts the countdown and the SMS code watcher. Every other code re-enables the button
	 * and hides the progress view.
	 */
	private void handleMobileMacResult(Message message, Bundle bundle) {
		String name = bundle.getString("result");
		Button button = (Button) message.obj;
		GetMobileMacEntity getMobileMacEntity = new MobileMacParser()
				.parse(name);
		this.activity.respCode = getMobileMacEntity
				.getRespCode();
		if ("0000".equals(this.activity.respCode)) {
			Toast.makeText(
					this.activity.getApplicationContext(),
					this.activity
							.getResources()
							.getIdentifier(
									"plugin_unionpay_RegisterView_prompt_mobileMac_send",
									"string", this.activity.getPackageName()), Toast.LENGTH_SHORT)
					.show();
			new CountdownButton().startCountdown(button, 1);
			button.setVisibility(View.VISIBLE);
			this.activity.sendProgress.setVisibility(View.GONE);
			SmsCodeReader
					.watchEditText(this.activity, this.activity.mobileMacInput);
		} else if (PluginUiUtils.isSpecialErrorCode(this.activity.respCode)) {
			this.activity.showToast("获取验证码失败");
			new Thread(new RetryMobileMacTask(this))
					.start();
			button.setEnabled(true);
			button.setVisibility(View.VISIBLE);
			this.activity.sendProgress.setVisibility(View.GONE);
		} else {
			Logger.logTagged("getMobileMacResp", new StringBuilder(
					String.valueOf(getMobileMacEntity.getRespDesc())).append(
					"--------->").toString());
			this.activity.showToast(getMobileMacEntity.getRespDesc());
			button.setEnabled(true);
			button.setVisibility(View.VISIBLE);
			this.activity.sendProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * The three http_state_* strings mark transport failures and are checked before parsing, so
	 * they never reach UserLoginParser. Every path sets loginFailed.
	 */
	private void handleUserLoginResult(Bundle bundle) {
		String str = bundle.getString("result");
		if ("http_state_nonet".equals(str)) {
			AppState.loginFailed = true;
			return;
		}
		if ("http_state_timeout".equals(str)) {
			AppState.loginFailed = true;
			return;
		}
		if ("http_state_error".equals(str)) {
			AppState.loginFailed = true;
			return;
		}
		UserLoginEntity entity = new UserLoginParser().parse(str);
		this.activity.respCode = entity.getRespCode();
		if ("0000".equals(this.activity.respCode)) {
			// The login is published globally before LoginActivity.instance (if any) is finished.
			AppState.userInfo = entity;
			AppState.loginState = "1";
			if (LoginActivity.instance != null) {
				LoginActivity.instance.finish();
			}
			AppState.loginFailed = false;
			return;
		}
		AppState.loginFailed = true;
	}

	/**
	 * Handles what == 0. On success, onRegisterSuccess returns the result and closes the screen.
	 * Only plain failures clear busy; special codes start a retry and leave busy as it was.
	 */
	private void handleRegisterResult(Bundle bundle) {
		String str = bundle.getString("result");
		RegisterParser registerParser = new RegisterParser();
		this.activity.userEntity = registerParser.parse(str);
		this.activity.respCode = this.activity.userEntity.getRespCode();
		if ("0000".equals(this.activity.respCode)) {
			this.activity.onRegisterSuccess();
			return;
		}
		if (PluginUiUtils.isSpecialErrorCode(this.activity.respCode)) {
			new Thread(new RetryRegisterTask(this)).start();
			return;
		}
		this.activity.showToast(
				this.activity.userEntity.getRespDesc());
		this.activity.busy = false;
	}

	@Override
	public void handleMessage(Message msg) {
		if (RegisterActivity.resumed) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 6666:
				// arg1 == 1 marks that obj holds the send button, as MobileMacRequestTask sets it.
				// CheckUserExistTask sends these codes empty, so the button is left alone.
				if (msg.arg1 == 1) {
					Button sendButton = (Button) msg.obj;
					sendButton.setEnabled(true);
					sendButton.setVisibility(View.VISIBLE);
					this.activity.sendProgress.setVisibility(View.GONE);
				}
				this.activity.showToastRes(this.activity
						.getResources().getIdentifier(
								"plugin_unionpay_prompt_unknownerror", "string",
								this.activity.getPackageName()));
				break;
			case 0:
				handleRegisterResult(bundle);
				break;
			case 3:
				handleUserLoginResult(bundle);
				break;
			case 8:
				handleCheckUserExistResult(bundle);
				break;
			// Sent by CheckUserExistTask on http_state_error. The username is cleared before the
			// retry dialog opens.
			case 7777:
				this.activity.usernameInput.setText("");
				this.activity.showUserExistsDialog();
				break;
			// Posted by DelayedHideKeyboardTask.
			case 9:
				((InputMethodManager) this.activity
						.getSystemService("input_method")).hideSoftInputFromWindow(
						this.activity.getWindow().getDecorView().getWindowToken(), 0);
				break;
			case 8888:
				if (msg.arg1 == 1) {
					Button button = (Button) msg.obj;
					button.setEnabled(true);
					button.setVisibility(View.VISIBLE);
					this.activity.sendProgress.setVisibility(View.GONE);
				}
				this.activity.showToastRes(this.activity.getResources()
						.getIdentifier("plugin_unionpay_prompt_timeout",
								"string", this.activity.getPackageName()));
				break;
			case 9999:
				if (msg.arg1 == 1) {
					Button button = (Button) msg.obj;
					button.setEnabled(true);
					button.setVisibility(View.VISIBLE);
					this.activity.sendProgress.setVisibility(View.GONE);
				}
				this.activity.showToastRes(this.activity.getResources()
						.getIdentifier("plugin_unionpay_prompt_nonetwork",
								"string", this.activity.getPackageName()));
				break;
			case 1:
				handleMobileMacResult(msg, bundle);
				break;
			default:
				break;
			}
		}
	}

}
