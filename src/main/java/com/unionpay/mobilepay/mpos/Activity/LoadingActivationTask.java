/*
 * Runs terminal activation for LoadingActivity off the main thread and acts on the result.
 * onPreExecute marks the activity started and reports an event, doInBackground calls
 * checkActivation, which activates only while started is true, and onPostExecute passes the result
 * to onActivationResult. A "0000" result sets activation state "1" and continues with
 * processLaunchData; any other result shows a confirm dialog wired to
 * LoadingActivationDialogListener and clears the state. Cancelling clears the activity's started
 * flag.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.os.AsyncTask;

import com.dallanex.analysis.UmpAnalysis;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class LoadingActivationTask extends AsyncTask {
    final LoadingActivity activity;

    public LoadingActivationTask(LoadingActivity activity, Context context) {
        this.activity = activity;
    }

    protected String checkActivation(Object... params) {
        if (this.activity.started) {
            return PluginInitializer.activateTerminal(this.activity);
        }
        // A null result reaches onActivationResult as a failure: the dialog is shown and null is
        // what gets reported.
        return null;
    }

    protected void onActivationResult(String result) {
        if ("0000".equals(result)) {
            AppState.activationState = "1";
            activity.processLaunchData();
        } else {
            PluginUiUtils.showConfirmDialog(activity, activity.getString(R.string.tips_autoactivation_false), "",
                    activity.getString(R.string.affirm), "", new LoadingActivationDialogListener(this), null, false);
            AppState.activationState = "";
        }
        // The result is reported after either branch, so success and failure both produce this
        // event.
        UmpAnalysis.onUmpEvent(activity, LoadingActivity.class, "20200004", result, false);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return checkActivation((Object[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.started = false;
    }

    @Override
    protected void onPostExecute(Object result) {
        onActivationResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        activity.started = true;
        UmpAnalysis.onUmpEvent(activity, LoadingActivity.class, "20200003", AppState.activationEventLabel, false);
    }
}
