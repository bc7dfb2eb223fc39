package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.Activity.R;

/**
 * Applies the chosen security question. which indexes options, so options must be in the same
 * order as the dialog's items.
 */
class QuestionOptionClickListener implements
		DialogInterface.OnClickListener {
	final RegisterActivity activity;
	private final CharSequence[] options;

	QuestionOptionClickListener(RegisterActivity paramRegisterActivity,
			CharSequence[] paramArrayOfCharSequence) {
		this.activity = paramRegisterActivity;
		this.options = paramArrayOfCharSequence;
	}

	@Override
	public void onClick(DialogInterface arg1, int which) {
		// The custom-question entry opens free-text input and is never stored as the question
		// itself.
		if (this.options[which]
				.equals(this.activity.getResources().getText(
						R.string.plugin_unionpay_prompt_customQuestion_message))) {
			this.activity.showCustomQuestionInput();
			return;
		}
		// The displayed text and securityQuestion come from the same option, and focus then moves
		// to the answer field.
		this.activity.questionText.setText(this.options[which]);
		this.activity.securityQuestion = this.options[which].toString();
		this.activity.answerEdit.requestFocus();
		String username = this.activity.usernameEdit.getText().toString().trim();
		String password = this.activity.passwordEdit.getText().toString().trim();
		String repassword = this.activity.repasswordEdit.getText().toString().trim();
		String answer = this.activity.answerEdit.getText().toString().trim();
		String macCode = this.activity.macCodeEdit.getText().toString().trim();
		this.activity.optionalEdit.getText().toString();
		if (username != null && !"".equals(username) && password != null
				&& !"".equals(password) && repassword != null
				&& !"".equals(repassword) && answer != null
				&& !"".equals(answer) && macCode != null
				&& !"".equals(macCode)
				&& !"".equals(this.activity.securityQuestion))
			this.activity.agreementCheck.isChecked();

	}
}
