/*
 * Runs on the handler's thread and turns replies from the password recovery worker tasks into
 * screen changes. The message's what value picks the case: 1 carries the SMS code reply with the
 * send button in obj, 3 the security question reply, 4 the reset reply, and 9999, 8888 and 7777
 * the transport failures the tasks detect. Replies arrive as text under the "result" key of the
 * message data. They are parsed into entities, and each response code is stored in the activity's
 * savedValue before the handler branches on it. For some codes a retry task is started on a new
 * thread to rerun plugin initialization.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.GetSecureQuestionEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserResetPwdEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.GetSecureQuestionParser;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.parser.UserResetPwdParser;
import com.unionpay.mobilepay.mpos.plugin.util.CountdownButton;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;

/**
 * Holds the activity so each branch can reach its views, dialogs and shared lists; the retry tasks
 * and FinishOnClickListener also reach the activity through this field.
 */
class FindPasswordHandler extends Handler {
	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtil.log("---------start handler----------------");
		// Messages posted with sendEmptyMessage carry no bundle, and getData then returns an empty
		// one, so only the cases that read "result" depend on it.
		Bundle b = msg.getData();

		switch (msg.what) {

		case 1:

			// 点击获取短信验证码后
			LogUtil.log("---------------MSG_GET_SMSCODE");
			// Code 1 must carry a Button in obj; MacRequestTask sets it to the button that started
			// the request.
			Button sendBtn = (Button) msg.obj;// 获取短信按钮
			String xml_result = b.getString("result");
			MobileMacParser getMobileMac = new MobileMacParser();
			GetMobileMacEntity getMobileMacEntity = getMobileMac.parse(xml_result);
			// savedValue is overwritten by every reply, so it always holds the code of the latest
			// response from any step.
			activity.savedValue = getMobileMacEntity.getRespCode();
			// 0000 is the success code in all three reply cases; the constant is compared first,
			// so a null code takes the other branches instead of throwing here.
			if ("0000".equals(activity.savedValue)) {
				Toast.makeText(
						activity.getApplicationContext(),
						activity.getResources().getIdentifier(
								"plugin_unionpay_RegisterView_prompt_mobileMac_send",
								"string", activity.getPackageName()),
						Toast.LENGTH_SHORT).show();// 发送短信成功
				CountdownButton countdown = new CountdownButton();
				// On success the send button is handed to CountdownButton with 6, the mac button
				// is shown again and the progress indicator is hidden.
				countdown.startCountdown(sendBtn, 6);// 重置按钮文字
				sendBtn.setVisibility(View.VISIBLE);
				activity.getMacButton.setVisibility(View.VISIBLE);
				activity.macProgress.setVisibility(View.GONE);
				// The SMS code field is watched only after a send has succeeded.
				SmsCodeReader.watchEditText(activity, activity.macEdit);
			} else if (PluginUiUtils.handleSpecialErrorCode(activity.savedValue, activity)) {	
				sendBtn.setTextColor(Color.parseColor("#4c596e"));
				sendBtn.setEnabled(true);
				activity.getMacButton.setVisibility(View.VISIBLE);
				activity.macProgress.setVisibility(View.GONE);
				// The retry gets its own thread so initPlugin does not run on the handler's
				// thread.
				Thread initp = new Thread(new SmsCodeRetryTask(this));
				initp.start();
			} else {// 其他结果
				sendBtn.setTextColor(Color.parseColor("#4c596e"));
				sendBtn.setEnabled(true);
				activity.getMacButton.setVisibility(View.VISIBLE);
				activity.macProgress.setVisibility(View.GONE);
				// Any other code re-enables sending and shows the server's description as a short
				// toast.
				Toast.makeText(activity.getApplicationContext(),
						getMobileMacEntity.getRespDesc(), Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case 3:// 修改密码第一步
			LogUtil.log("---------------MSG_REPWD_FIRST_STEP");
			xml_result = b.getString("result");
			GetSecureQuestionParser parseGetSecureQ = new GetSecureQuestionParser();
			GetSecureQuestionEntity sqGetSecureQuestionEntity = parseGetSecureQ
					.parse(xml_result);
			activity.savedValue = sqGetSecureQuestionEntity.getRespCode();
			if ("0000".equals(activity.savedValue)) {
				// On success the shared title resource is set, the second page is built and shown,
				// the question text is written into it, and AppState.onFirstStep is cleared to
				// mark step one as done.
				AppState.titleResId = activity.getResources().getIdentifier(
						"plugin_unionpay_FindPassword_Title_text", "string",
						activity.getPackageName());
				activity.initSecondView();
				activity.setContentView(activity.secondView);
				activity.secureQuestionView
						.setText(new StringBuilder().append(
								sqGetSecureQuestionEntity.getSecureQuestion())
								.toString());
				AppState.onFirstStep = false;

			} else if ("3022".equals(activity.savedValue)) {// 超时
				// Code 3022 reruns initialization on a new thread and shows the timeout prompt,
				// while the page stays on step one.
				Thread initp = new Thread(new SecureQuestionRetryTask(this));
				initp.start();
				activity.showDialogResource(activity
						.getResources()
						.getIdentifier("plugin_unionpay_prompt_session_timeout",
								"string", activity.getPackageName()));
			} else if ("5309".equals(activity.savedValue)) {
			} else {
				// Any code other than 0000, 3022 and 5309 shows the server's description. A 5309
				// code gets no action.
				activity.showDialogMessage(sqGetSecureQuestionEntity
						.getRespDesc());
			}
			break;

		case 4:// 修改密码第二步
			LogUtil.log("---------------MSG_REPWD_SECONDE_STEP");
			xml_result = b.getString("result");
			UserResetPwdParser resetPwd = new UserResetPwdParser();
			UserResetPwdEntity userResetPwdEntity = resetPwd.parse(xml_result);
			activity.savedValue = userResetPwdEntity.getRespCode();
			// A successful reset shows a dialog whose confirm button finishes the activity through
			// FinishOnClickListener.
			if ("0000".equals(activity.savedValue)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(activity.getResources().getIdentifier(
						"plugin_unionpay_FindPassword_Succeed", "string",
						activity.getPackageName()));
				dialog.setPositiveButton(activity.getResources()
						.getIdentifier(
								"plugin_unionpay_prompt_LoginName_confirm",
								"string", activity.getPackageName()),
						new FinishOnClickListener(this));
				AlertDialog alert = dialog.create();
				alert.show();
			} else if ("3022".equals(activity.savedValue)) {// 超时
				LogUtil.log("---------------SESSIONTIMEOUT");
				// As in step one, 3022 reruns initialization on a new thread and shows the timeout
				// prompt; 5309 only logs.
				Thread initp = new Thread(new ResetPwdRetryTask(this));
				initp.start();
				activity.showDialogResource(activity
						.getResources()
						.getIdentifier("plugin_unionpay_prompt_session_timeout",
								"string", activity.getPackageName()));
			} else if ("5309".equals(activity.savedValue)) {
				LogUtil.log("---------------REPEATLOGIN");
			} else {
				LogUtil.log("---------------userResetPwdEntity");
				activity.showDialogMessage(userResetPwdEntity.getRespDesc());
			}
			// Whatever the reply, both question lists and both password fields are cleared, so
			// after a failed reset the passwords must be entered again.
			activity.questionTexts.clear();
			activity.questionIds.clear();
			activity.newPasswordEdit.setText("");
			activity.rePasswordEdit.setText("");
			break;
		case 9999:// 无网络
			// arg1 tells which request failed: MacRequestTask sends 2, so the mac button is
			// restored and re-enabled; tasks that use sendEmptyMessage leave arg1 at 0 and only
			// get the dialog.
			if (msg.arg1 == 1) {

			} else if (msg.arg1 == 2) {
				activity.getMacButton.setVisibility(View.VISIBLE);
				activity.getMacButton.setEnabled(true);
				activity.macProgress.setVisibility(View.GONE);
			}
			activity.showDialogResource(activity
					.getResources()
					.getIdentifier("plugin_unionpay_prompt_nonetwork",
							"string", activity.getPackageName()));
			break;

		// Same arg1 handling as 9999, but the dialog shows the session timeout prompt.
		case 8888:// 连接超时
			if (msg.arg1 == 1) {

			} else if (msg.arg1 == 2) {
				activity.getMacButton.setVisibility(View.VISIBLE);
				activity.getMacButton.setEnabled(true);
				activity.macProgress.setVisibility(View.GONE);
			}
			activity.showDialogResource(activity
					.getResources()
					.getIdentifier("plugin_unionpay_prompt_session_timeout",
							"string", activity.getPackageName()));
			break;
		// Same arg1 handling again, ending with the unknown error prompt.
		case 7777:// 连接异常
			if (msg.arg1 == 1) {

			} else if (msg.arg1 == 2) {
				activity.getMacButton.setVisibility(View.VISIBLE);
				activity.getMacButton.setEnabled(true);
				activity.macProgress.setVisibility(View.GONE);
			}
			activity.showDialogResource(activity.getResources()
					.getIdentifier("plugin_unionpay_prompt_unknownerror",
							"string", activity.getPackageName()));
			break;
		// Any other what value is ignored.
		default:
			break;
		}
		return;
	}

}
