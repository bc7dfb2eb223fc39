/*
 * Handles a pick in the security question list. If the chosen option's text equals the
 * custom-question string, the custom question dialog opens instead. Any other option becomes
 * activity.selectedQuestion, appears on the question button, and moves focus to the answer field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.Activity.R;

class QuestionOptionClickListener implements
		DialogInterface.OnClickListener {
	final RegisterActivity activity;
	private final CharSequence[] options;

	QuestionOptionClickListener(RegisterActivity activity,
			CharSequence[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface arg1, int which) {
		// The custom entry is recognised by comparing its text with the resource text, not by its
		// position. which must be a valid index into options.
		if (this.options[which]
				.equals(this.activity.getResources().getText(
						R.string.plugin_unionpay_prompt_customQuestion_message))) {
			this.activity.showCustomQuestionDialog();
			return;
		}
		this.activity.secureQuestionButton.setText(this.options[which]);
		// toString stores a plain String, the same kind of value ConfirmInputClickListener stores
		// for a typed question.
		this.activity.selectedQuestion = this.options[which].toString();
		this.activity.securityAnswerInput.requestFocus();
		String username = this.activity.usernameInput.getText().toString().trim();
		String password = this.activity.passwordInput.getText().toString().trim();
		String repassword = this.activity.repasswordInput.getText().toString().trim();
		String answer = this.activity.securityAnswerInput.getText().toString().trim();
		String macCode = this.activity.mobileMacInput.getText().toString().trim();
		this.activity.validateCodeInput.getText().toString();
		if (username != null && !"".equals(username) && password != null
				&& !"".equals(password) && repassword != null
				&& !"".equals(repassword) && answer != null
				&& !"".equals(answer) && macCode != null
				&& !"".equals(macCode)
				&& !"".equals(this.activity.selectedQuestion))
			this.activity.agreeCheck.isChecked();

	}
}
