/*
 * Submits a pay type "1" request with panType "01". The request is built from the debit phone
 * fields, the typed card number, a pin joined from activity.debitPhoneList, and the activity's
 * order data. Reply handling matches the other submit tasks: sentinel replies post 1017, 1018,
 * 1016 or 1019, other replies post 1003 with the body under "handle_send_data", and an exception
 * inside the try posts 1020. Entity fields are filled before the try, so failures there leave run
 * without a message.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayRequestEntity;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.PayXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 提交微银付Task
 * 
 */
class PaymentSubmitTask implements Runnable {
	final OrderTransactionActivity activity;

	PaymentSubmitTask(OrderTransactionActivity orderTransactionActivity) {
		this.activity = orderTransactionActivity;
	}

	public void run() {
		CommonPayRequestEntity entity = new CommonPayRequestEntity();
		entity.payType = "1";
		// The phone number and the code are trimmed, and the card number goes through
		// ValidateUtils.removeSpaces.
		entity.mobileNumber = this.activity.debitPhoneEdit.getText().toString().trim();
		entity.mobileMac = this.activity.debitPhoneCodeEdit.getText().toString().trim();
		entity.pan = ValidateUtils.removeSpaces(this.activity.cardNumEdit.getText().toString());
		// pin comes from debitPhoneList via cardHelper.joinList, not from an edit field.
		entity.pin = this.activity.cardHelper.joinList(this.activity.debitPhoneList);
		entity.merchantId = this.activity.transactionInfo.getMerchantId();
		entity.merchantOrderId = this.activity.transactionInfo.getOrderId();
		entity.merchantOrderAmt = this.activity.transactionInfo.getOrderAmount();
		entity.merchantOrderTime = ValidateUtils.toCompactDate(this.activity.transactionInfo.getOrderDate());
		entity.merchantOrderDesc = this.activity.transactionInfo.getProductName();
		entity.currency = this.activity.transactionInfo.getCurrency();
		entity.transTimeout = ValidateUtils.toCompactDate(this.activity.transactionInfo.getExpireTime());
		entity.terminalId = this.activity.transactionInfo.getTerminalId();
		entity.backEndUrl = this.activity.transactionInfo.getNotifyUrl();
		entity.reserved = this.activity.transactionInfo.getMisc();
		// panType "01" with payType "1" sets this request apart from CardPaymentSubmitTask, which
		// sends payType "1" with panType "00".
		entity.panType = "01";
		entity.businessType = this.activity.transactionInfo.getRemark();

		try {
			ValueHolder h = new ValueHolder(PayXmlBuilder.buildCommonPayXml(entity));
			String param = PluginHttpClient.sendRequestWithStats((String) h.getValue(), this.activity);
			h = new ValueHolder(param);
			if ("http_state_error".equals(h.getValue())) {
				this.activity.handler.sendEmptyMessage(1017);
				return;
			} else if ("http_state_timeout".equals(h.getValue())) {
				this.activity.handler.sendEmptyMessage(1018);
				return;
			} else if ("http_state_nonet".equals(h.getValue())) {
				this.activity.handler.sendEmptyMessage(1016);
				return;
			} else if ("".equals(h.getValue())) {
				this.activity.handler.sendEmptyMessage(1019);
				return;
			} else {
				Message msg = new Message();
				msg.what = 1003;
				Bundle bundle = new Bundle();
				bundle.putString("handle_send_data", (String) h.getValue());
				msg.setData(bundle);
				this.activity.handler.sendMessage(msg);
				return;
			}
		} catch (Exception e) {
			// Exceptions from building, sending or posting are all reported as 1020.
			this.activity.handler.sendEmptyMessage(1020);
		}
	}
}
