/*
 * Dispatches messages posted to the order transaction screen by message code. Results are wrapped
 * in a ValueHolder and passed to OrderTransactionActivity's static dispatch methods, network
 * failures show a notice, and 1103 rebuilds the page.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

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
		// Messages that arrive while the activity is not resumed are dropped rather than held for
		// later.
		if (activity.resumed) {
			Bundle data = msg.getData();
			// The holder is built from "handle_send_data" for every code, even for codes that
			// ignore it; a missing key gives it null.
			ValueHolder holder = new ValueHolder(
					data.getString("handle_send_data"));
			switch (msg.what) {
			// Codes by sender: 1001 OrderQueryTask (order check), 1002 CardQueryTask (card info),
			// 1003 the pay tasks, 1004 SignedRequestTask (login), 1005 ConfigQueryTask (bound cards).
			case 1001:
				OrderTransactionActivity.dispatchOrderInfo(activity, holder);
				break;
			case 1002:
				OrderTransactionActivity.dispatchPanBankInfo(activity, holder);
				break;
			// 1020 closes the loading dialog before showing the data-error text, so the dialog
			// does not stay over the message.
			case 1020:
				activity.dismissLoadingDialog();
				OrderTransactionActivity.dispatchShowMessage(activity, OrderTransactionActivity
						.fetchStringRes(activity, "plugin_unionpay_tips_getdataerro"));
				break;
			case 1003:
				OrderTransactionActivity.dispatchPayResult(activity, holder);
				break;
			case 1004:
				OrderTransactionActivity.dispatchLoginResult(activity, holder);
				break;
			// The order page is rebuilt (views are reused once built) and attached before setContentView.
			case 1103:
				activity.initSdkView();
				activity.initMainView();
				// Each container is emptied before its view is added, so repeated 1103 messages do
				// not stack copies; mainView2 then becomes the content.
				activity.debitContainer.removeAllViews();
				activity.debitContainer.addView(activity.mainView,
						activity.matchParentParams());
				activity.initSelectTypeView();
				activity.mainContainer.removeAllViews();
				activity.mainContainer.addView(activity.selectTypeView,
						activity.matchParentParams());
				activity.setContentView(activity.mainView2);
				// Once the page is built, the activity is marked inactive in ActivityStack, but
				// only if it is registered there under its local class name.
				if (ActivityStack.hasActivity(activity.getLocalClassName())) {
					ActivityStack.setIsActive(
							activity.getLocalClassName(), false);
				}
				break;
			case 1016:
				activity.showSocketError();
				// When arg1 is 1101, msg.obj must be a ValidateCodeData. The progress view is set
				// to GONE and the code button to VISIBLE, so the code can be requested
				// again.
				if (msg.arg1 == 1101) {
					((ValidateCodeData) msg.obj).codePro
							.setVisibility(View.GONE);
					((ValidateCodeData) msg.obj).codeBtn
							.setVisibility(View.VISIBLE);
				}
				break;
			case 1017:
				// 1017, 1018 and 1019 each show a different network notice and, when arg1 is 1101,
				// restore the code button the same way as 1016.
				activity.showNetworkUnavailable();
				if (msg.arg1 == 1101) {
					((ValidateCodeData) msg.obj).codePro
							.setVisibility(View.GONE);
					((ValidateCodeData) msg.obj).codeBtn
							.setVisibility(View.VISIBLE);
				}
				break;
			case 1018:
				activity.showNetworkUnavailableRetry();
				if (msg.arg1 == 1101) {
					((ValidateCodeData) msg.obj).codePro
							.setVisibility(View.GONE);
					((ValidateCodeData) msg.obj).codeBtn
							.setVisibility(View.VISIBLE);
				}
				break;
			case 1019:
				activity.showNetworkUnavailableNotice();
				if (msg.arg1 == 1101) {
					((ValidateCodeData) msg.obj).codePro
							.setVisibility(View.GONE);
					((ValidateCodeData) msg.obj).codeBtn
							.setVisibility(View.VISIBLE);
				}
				break;
			case 1009:
				// For 1009, msg.obj must be a ValidateCodeData, since it is cast without a check.
				OrderTransactionActivity.dispatchSmsCodeResult(activity, holder,
						(ValidateCodeData) msg.obj);
				break;
			case 1005:
				OrderTransactionActivity.dispatchCardBindList(activity, holder);
				break;
			case 1104:
				OrderTransactionActivity.dispatchOrderQueryResult(activity, holder);
				break;
			case 12387:
				// 12387 carries no data; it only triggers the quick-login submission.
				activity.submitQuickLogin();
				break;
			case 1105:
				activity.dismissLoadingDialog();
				// Only remark "8" (prepaid-only order) clears debit mode; any other, including null, sets it.
				if (!"8".equals(activity.transactionInfo.getRemark()))
					AppState.isDebitMode = true;
				else
					AppState.isDebitMode = false;
				// After the mode is set, card inputs are cleared and msg.obj is shown as text, so
				// msg.obj must not be null for 1105.
				activity.clearCardInputs();
				OrderTransactionActivity.dispatchShowMessage(activity, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
