/*
 * Runs terminal activation off the UI thread. onPreExecute marks the task running and shows a
 * loading dialog only when AppState holds no terminal id. The background step returns "0000" at
 * once if an id exists, and otherwise calls PluginInitializer.activateTerminal. onPostExecute
 * dismisses the dialog: a "0000" result sets AppState.activationFlag to "1" and notifies the
 * callback, while any other result clears the flag, shows an alert and then calls onComplete.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.request.EmptyServiceRequest;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class ActivateTask extends AsyncTask {
	/**
	 * Set in onPreExecute and cleared in onCancelled; when it is false the background step skips
	 * the network call and returns null.
	 */
	private boolean running;
	private final Context context;
	private final TaskCallback callback;
	private final EmptyServiceRequest progressDialog;

	public ActivateTask(Context context, TaskCallback callback,
			EmptyServiceRequest progressDialog) {
		this.context = context;
		this.callback = callback;
		this.progressDialog = progressDialog;
	}

	private void showResult(String res) {
		AppState.activationFlag = "";
		// An empty or null result, the three http_state codes and "0008" all show the same
		// network-failure alert; any other string is shown verbatim as the alert text.
		if ((TextUtils.isEmpty(res)) || ("http_state_nonet".equals(res))
				|| ("http_state_timeout".equals(res))
				|| ("0008".equals(res))
				|| ("http_state_error".equals(res))) {
			UiUtils.showAlertDialog(this.context, "提示", "网络连接失败，请稍后再试！");
		} else {
			UiUtils.showAlertDialog(this.context, "提示", res);
		}
		this.callback.onComplete();
	}

	protected String activateInBackground(Object[] params) {
		String response = null;
		if (this.running) {
			// An id saved by an earlier activation, or loaded by initPlugin from preferences,
			// makes the result "0000" without any request.
			if ((AppState.terminalId != null) && (!"".equals(AppState.terminalId))) {
				return "0000";
			}
			Logger.logMessage("联网激活");
			response = PluginInitializer
					.activateTerminal(this.context);
		}

		return response;
	}

	protected void handleResult(String response) {
		this.progressDialog.dismissLoadingDialog();
		if ("0000".equals(response)) {
			AppState.activationFlag = "1";
			this.callback.onError();
		} else {
			AppState.activationFlag = "";
			showResult(response);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return activateInBackground(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.progressDialog.dismissLoadingDialog();
		this.running = false;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		this.running = true;
		if ((AppState.terminalId != null) && (!"".equals(AppState.terminalId))) {
			Logger.logMessage("已经激活过，不需要激活");
		} else {
			Logger.logMessage("需要并发起激活");
			this.progressDialog.showLoadingDialog(false);
		}
	}
}
