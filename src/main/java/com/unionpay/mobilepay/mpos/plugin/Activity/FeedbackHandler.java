/*
 * Receives the outcome of a feedback submission on the handler's thread and turns it into a
 * confirm dialog. SubmitTask posts the codes 9999, 8888 and 7777 for no network, timeout and other
 * errors, and code 1 with the server reply under the "result" key. Every dialog text is looked up
 * by resource name through getIdentifier, so renaming a string resource breaks that lookup at
 * runtime rather than at build time. Each dialog gets a listener from this package that holds this
 * handler, and SubmitSuccessListener uses it to reach the activity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class FeedbackHandler extends Handler {

	final FeedbackActivity feedbackActivity;

	FeedbackHandler(FeedbackActivity arg1) {
		feedbackActivity = arg1;
	}

	/**
	 * The data bundle is only read in case 1. Message codes other than the four handled here are
	 * ignored.
	 */
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 9999:
			// The no-network dialog uses the shared submit-result string as its title and
			// NoNetworkListener for its button.
			PluginUiUtils
					.showConfirmDialog(feedbackActivity,
							feedbackActivity
									.getString(feedbackActivity
											.getResources()
											.getIdentifier(
													"plugin_unionpay_prompt_nonetwork",
													"string",
													feedbackActivity
															.getPackageName())),
							"",
							feedbackActivity.getString(feedbackActivity
									.getResources().getIdentifier(
											"plugin_unionpay_more_changepwd_submit_result",
											"string", feedbackActivity.getPackageName())),
							"", new NoNetworkListener(this),
							null, false);
			break;
		case 8888:
			PluginUiUtils
					.showConfirmDialog(feedbackActivity,
							feedbackActivity
									.getString(feedbackActivity
											.getResources()
											.getIdentifier(
													"plugin_unionpay_prompt_timeout",
													"string",
													feedbackActivity.getPackageName())),
							"",
							feedbackActivity.getString(feedbackActivity
									.getResources().getIdentifier(
											"plugin_unionpay_more_changepwd_submit_result",
											"string", feedbackActivity.getPackageName())),
							"",new TimeoutListener(this),
							null, false);
			break;
		case 7777:
			PluginUiUtils
					.showConfirmDialog(feedbackActivity,
							feedbackActivity
									.getString(feedbackActivity
											.getResources()
											.getIdentifier(
													"plugin_unionpay_prompt_unknownerror",
													"string",
													feedbackActivity.getPackageName())),
							"",
							feedbackActivity.getString(feedbackActivity
									.getResources().getIdentifier(
											"plugin_unionpay_more_changepwd_submit_result",
											"string", feedbackActivity.getPackageName())),
							"", new UnknownErrorListener(this), null, false);
			break;
		case 1:
			// Stores the raw reply and its response code on the activity as shared state, so other
			// activity code can read the last result.
			feedbackActivity.text = bundle.getString("result");
			// Parses the reply into a GetMobileMacEntity. Its respCode picks the branch below, and
			// its respDesc becomes the failure text.
			MobileMacParser mParser = new MobileMacParser();
			GetMobileMacEntity mobilemac = mParser
					.parse(feedbackActivity.text);
			feedbackActivity.title = mobilemac.getRespCode();

			// "0000" means success. Any other code goes to PluginUiUtils.handleSpecialErrorCode first,
			// and only when that returns false is the server's respDesc shown in a dialog.
			if ("0000".equals(feedbackActivity.title)) {
				// On success the dialog gets a cancel label as well, and its confirm button runs
				// SubmitSuccessListener.
				PluginUiUtils
						.showConfirmDialog(feedbackActivity,
								feedbackActivity
										.getString(feedbackActivity
												.getResources()
												.getIdentifier(
														"plugin_unionpay_more_feedback_submit_success",
														"string",
														feedbackActivity.getPackageName())),
								"",
								feedbackActivity
										.getString(feedbackActivity
												.getResources()
												.getIdentifier(
														"plugin_unionpay_more_changepwd_submit_result",
														"string",feedbackActivity.getPackageName())),
								feedbackActivity
										.getString(feedbackActivity
												.getResources()
												.getIdentifier(
														"plugin_unionpay_cancel",
														"string", feedbackActivity.getPackageName())),
								new SubmitSuccessListener(this), null, false);
			} else {
				if (!PluginUiUtils
						.handleSpecialErrorCode(feedbackActivity.title, feedbackActivity)) {
					// The server's own description is shown as the message, so the wording of a
					// failure comes from the reply and not from local resources.
					PluginUiUtils
							.showConfirmDialog(feedbackActivity,
									mobilemac.getRespDesc(),
									"",
									feedbackActivity
											.getString(feedbackActivity
													.getResources()
													.getIdentifier(
															"plugin_unionpay_more_changepwd_submit_result",
															"string", feedbackActivity.getPackageName())),
									feedbackActivity
											.getString(feedbackActivity
													.getResources()
													.getIdentifier(
															"plugin_unionpay_cancel",
															"string", feedbackActivity.getPackageName())),
													new SubmitFailureListener(this),
									null, false);
				}
			}
			break;

		}

	}
}
