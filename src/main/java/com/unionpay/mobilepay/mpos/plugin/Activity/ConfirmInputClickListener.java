/*
 * Handles the confirm button of the custom security question dialog. It trims the typed text into
 * activity.selectedQuestion. A question under two characters raises a warning and leaves this
 * dialog open so the user can correct it. Otherwise the dialog closes and the question appears on
 * the question button.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class ConfirmInputClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final EditText input;
	private final AlertDialog dialog;

	ConfirmInputClickListener(RegisterActivity activity,
			EditText input, AlertDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg1) {
		this.activity.selectedQuestion =
				this.input.getEditableText().toString().trim();
		// The length test also covers the empty case: both "" and "a" give the warning, while "ab"
		// passes.
		if (("".equals(this.activity.selectedQuestion))
				|| (this.activity.selectedQuestion.length() < 2)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setMessage(this.activity.getResources()
					.getIdentifier(
							"plugin_unionpay_RegisterView_prompt_SecureYourself",
							"string", this.activity.getPackageName()));
			// RegisterQuestionWarnDialogListener gets this listener and the input field, so the
			// warning's button can act on the field being edited.
			builder.setPositiveButton("确定",
					new RegisterQuestionWarnDialogListener(this, this.input));
			builder.create().show();
			return;
		}
		this.dialog.cancel();
		// Focus moves to the answer field so the user can type the answer right after setting the
		// question.
		this.activity.securityAnswerInput.requestFocus();
		this.activity.secureQuestionButton.setText(this.activity.selectedQuestion);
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
