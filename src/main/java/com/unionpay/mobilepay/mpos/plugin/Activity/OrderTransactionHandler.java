package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class OrderTransactionHandler extends Handler {
	OrderTransactionHandler(OrderTransactionActivity context) {
		super();
		activity = context;
	}

	final OrderTransactionActivity activity;

	@Override
	public void handleMessage(final Message msg) {
		// Messages arriving while the activity is not resumed are discarded, not queued.
		if (activity.resumed) {
			Bundle data = msg.getData();
			// Built for every message; the value is null when the sender set no
			// "handle_send_data".
			ValueHolder holder = new ValueHolder(
					data.getString("handle_send_data"));
			switch (msg.what) {
			case 1001:
				activity.handlePanBankInfo(holder);
				break;
			case 1002:
				activity.handleTransactionInfo(holder);
				break;
			case 1020:
				activity.dismissLoadingDialog();
				activity.showErrorDialog(activity
						.getStringRes("plugin_unionpay_tips_getdataerro"));
				break;
			case 1003:
				activity.handleBindBankInfo(holder);
				break;
			case 1004:
				activity.handleCardBindList(holder);
				break;
			// Views are built and attached before setContentView, and only then marked ready.
			case 1103:
				activity.initViews();
				activity.initPayView();
				activity.payContainer.removeAllViews();
				activity.payContainer.addView(activity.payView,
						activity.getContentLayoutParams());
				activity.initInfoView();
				activity.infoContainer.removeAllViews();
				activity.infoContainer.addView(activity.infoView,
						activity.getContentLayoutParams());
				activity.setContentView(activity.sdkView);
				activity.setViewsReady(true);
				if (ActivityStack.hasActivity(activity.getLocalClassName())) {
					ActivityStack.setActivityState(
							activity.getLocalClassName(), false);
				}
				break;
			case 1016:
				activity.showSocketError();
				// When arg1 is 1101, msg.obj must be a ValidateCodeData. The progress view is set
				// to GONE (8) and the code button to VISIBLE (0), so the code can be requested
				// again.
				if (msg.arg1 == 1101) {
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codePro
							.setVisibility(8);
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codeBtn
							.setVisibility(0);
				}
				break;
			case 1017:
				activity.showNetworkUnavailable();
				if (msg.arg1 == 1101) {
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codePro
							.setVisibility(8);
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codeBtn
							.setVisibility(0);
				}
				break;
			case 1018:
				activity.showNetworkUnavailableRetry();
				if (msg.arg1 == 1101) {
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codePro
							.setVisibility(8);
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codeBtn
							.setVisibility(0);
				}
				break;
			case 1019:
				activity.showNetworkUnavailableNotice();
				if (msg.arg1 == 1101) {
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codePro
							.setVisibility(8);
					((OrderTransactionActivity.ValidateCodeData) msg.obj).codeBtn
							.setVisibility(0);
				}
				break;
			case 1009:
				activity.handleSmsCodeResult(holder,
						(OrderTransactionActivity.ValidateCodeData) msg.obj);
				break;
			case 1005:
				activity.handlePayResult(holder);
				break;
			case 1104:
				activity.handleOrderQueryResult(holder);
				break;
			case 12387:
				activity.submitQuickLogin();
				break;
			case 1105:
				activity.dismissLoadingDialog();
				// Only pay mode "8" clears debit mode; any other mode, including null, sets it.
				if (!"8".equals(activity.transactionInfo.getPayMode()))
					AppState.isDebitMode = true;
				else
					AppState.isDebitMode = false;
				activity.clearCardInputs();
				// msg.obj must be non-null here, or toString throws.
				activity.showErrorDialog(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
