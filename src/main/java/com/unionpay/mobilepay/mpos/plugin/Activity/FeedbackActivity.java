/*
 * Collects feedback text and an optional contact, checks them, and hands them to a background
 * SubmitTask. The submit button is the one found under the btnlogout id. submit checks that the
 * content is non-blank, that any contact is a mobile number or an account, and that the content
 * fits in 260 characters, showing a dialog and stopping at the first failure. Only when all three
 * pass does it show the loading dialog and start the task. Both goBack and the back key remove the
 * activity from ActivityStack.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

public class FeedbackActivity extends BaseTitleActivity implements
		View.OnClickListener {
	/**
	 * Holds the feedback body; the counter watcher is attached to it, and submit checks it.
	 */
	EditText contentText;
	/**
	 * Holds the contact value; submit ignores it when it trims to blank.
	 */
	EditText contentEdit;
	ImageView clearBtn;
	TextView numberTextView;
	String title;
	String text = "";
	private Button logoutButton;
	Handler handler = new FeedbackHandler(this);
	AlertDialog loadingDialog;

	public static void start(Context context, int fromWhere) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	/**
	 * The loading dialog is shown on the UI thread before the upload thread starts, so it is
	 * already up while the task runs.
	 */
	private void uploadFeedback() {
		showLoading();
		new Thread(new SubmitTask(this)).start();
	}

	/**
	 * Must follow setContentView. The views are resolved by name through getIdentifier, so the
	 * layout must define each id, or the listener calls fail on a null view.
	 */
	private void initViews() {
		this.loadingDialog = new android.app.AlertDialog.Builder(this).create();
		this.loadingDialog.setCancelable(true);
		this.logoutButton = ((Button) findViewById(getResources().getIdentifier(
				"btnlogout", "id", getPackageName())));
		this.contentText = ((EditText) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_feedback_content_text",
						"id", getPackageName())));
		this.contentEdit = ((EditText) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_feedback_content_et", "id",
						getPackageName())));
		this.clearBtn = ((ImageView) findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_feedback_contact_close_btn", "id",
				getPackageName())));
		this.numberTextView = ((TextView) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_feedback_number_tv", "id",
						getPackageName())));
		this.logoutButton.setOnClickListener(this);
		this.clearBtn.setOnClickListener(this);
		setTextWatchers();
		// Posting queues the adjustment on the view's message queue, so it runs later on the UI
		// thread, after onCreate returns.
		this.contentText.post(new PaddingAdjuster(this));
	}

	private void setTextWatchers() {
		this.contentText
				.addTextChangedListener(new CounterTextWatcher(this));
		this.contentEdit.addTextChangedListener(new ClearButtonWatcher(this));
		this.contentEdit
				.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	private void submit() {
		// Both values are trimmed first, so whitespace-only input counts as blank, and the 260
		// limit applies to the trimmed content: 262 characters with one leading and one trailing
		// space pass as 260.
		String content = this.contentText.getText().toString().trim();
		String contact = this.contentEdit.getText().toString().trim();

		if (ValidateUtils.isBlank(content)) {
			PluginUiUtils.showConfirmDialog(
					this,
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_feedback_content_tip",
							"string", getPackageName())),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_changepwd_submit_result",
							"string", getPackageName())), "",
					new FeedbackContentEmptyDialogListener(this), null, false);
		} else {
			// An empty contact skips the format check entirely. A non-empty one must pass either
			// test; for example, a valid mobile number passes even if it is not an account.
			if (ValidateUtils.isNotBlank(contact)) {
				// a filled-in contact must be a mobile number or an account
				if (!ValidateUtils.isMobileNumber(contact)
						&& !ValidateUtils.isValidAccount(contact)) {
					PluginUiUtils.showConfirmDialog(
							this,
							getString(getResources().getIdentifier(
									"plugin_unionpay_more_feedback_phone_tip",
									"string", getPackageName())),
							"",
							getString(getResources().getIdentifier(
									"plugin_unionpay_more_changepwd_submit_result",
									"string", getPackageName())), "",
							new FeedbackContactInvalidDialogListener(this), null, false);
					return;
				}
			}
			// content longer than the 260-character counter allows is refused
			if (content.length() > 260) {
				PluginUiUtils
						.showConfirmDialog(
								this,
								getString(getResources()
										.getIdentifier(
												"plugin_unionpay_more_feedback_content_toolong",
												"string", getPackageName())),
								"",
								getString(getResources()
										.getIdentifier(
												"plugin_unionpay_more_changepwd_submit_result",
												"string", getPackageName())), "",
								new FeedbackContentTooLongDialogListener(this), null, false);
				return;
			}
			uploadFeedback();
		}
	}

	/**
	 * Applies the same trimmed non-blank test that submit uses for the content.
	 */
	final boolean isContentValid() {
		return ValidateUtils.isNotBlank(this.contentText.getText().toString()
				.trim());
	}

	/**
	 * Shows the dialog before setting its window content to the loading layout; a second call
	 * leaves it shown and only resets the content.
	 */
	private void showLoading() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new android.app.AlertDialog.Builder(this)
					.create();
			this.loadingDialog.setCancelable(true);
		}
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
			this.loadingDialog.show();
		}
		this.loadingDialog.getWindow().setContentView(
				getResources().getIdentifier("plugin_unionpay_dialog_loading",
						"layout", getPackageName()));
	}

	@Override
	public void goBack() {
		super.goBack();
		ActivityStack.finishActivity(getLocalClassName());
	}

	@Override
	public void onClick(View v) {
		if (v == this.logoutButton) {
			submit();
		} else if (v == this.clearBtn) {
			this.contentEdit.setText("");
			this.clearBtn.setVisibility(View.GONE);
		} else {
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_unionpay_activity_more_feedback);
		ActivityStack.addActivity(this);
		initViews();
		setTitleText("用户反馈");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press event unregisters, and super still
		// handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ActivityStack.finishActivity(getLocalClassName());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getIntent().getIntExtra("fromWhere", 0);
	}
}
