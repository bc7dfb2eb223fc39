/*
 * Submits a pay type "1" request built from the typed card fields (phone, code, card number,
 * expiry) plus cvn2 digits and the activity's order data. It turns the reply into one handler
 * message. The send goes through sendRequestWithStats. Sentinel replies map to 1017, 1018, 1016
 * and 1019, other bodies go out as 1003 under "handle_send_data", and exceptions inside the try
 * become 1020. The entity is filled before the try, so an exception while reading the widgets or
 * transactionInfo leaves run without any message.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayRequestEntity;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.PayXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.dallanex.creditcard.android.util.UiUtils;

/**
 * 提交银联卡支付 Task
 *
 */
class CardPaymentSubmitTask implements Runnable {
    final OrderTransactionActivity activity;

    CardPaymentSubmitTask(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }

    public void run() {
        CommonPayRequestEntity entity = new CommonPayRequestEntity();
        entity.payType = "1";
        // The phone number and the code are both trimmed before sending.
        entity.mobileNumber = this.activity.creditPhoneEdit.getText().toString().trim();
        entity.mobileMac = this.activity.creditPhoneCodeEdit.getText().toString().trim();
        entity.pan = ValidateUtils.removeSpaces(this.activity.cardNumEdit.getText().toString());
        entity.panDate = UiUtils.removeSlashes(this.activity.creditValidateEdit.getText().toString());
        // cvn2 is not read from an edit field: it is joined from activity.creditCardList by
        // cardHelper.joinList.
        entity.cvn2 = this.activity.cardHelper.joinList(this.activity.creditCardList);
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
        // panType is fixed at "00" here. PaymentSubmitTask sends "01", and TransactionSubmitTask
        // sends "02" or empty.
        entity.panType = "00";
        entity.businessType = this.activity.transactionInfo.getRemark();
        try {
            ValueHolder h = new ValueHolder(PayXmlBuilder.buildCommonPayXml(entity));
            String mess = PluginHttpClient.sendRequestWithStats((String) h.getValue(), this.activity);
            h = new ValueHolder(mess);
            // This uses the same reply mapping as the other submit tasks: each sentinel ends run
            // after one empty message.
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
                // Message 1003 is shared with the other submit tasks, and the message itself
                // carries no pay type.
                Message msg = new Message();
                msg.what = 1003;
                Bundle bundle = new Bundle();
                bundle.putString("handle_send_data", (String) h.getValue());
                msg.setData(bundle);
                this.activity.handler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
            // Exceptions from building, sending or posting are reported as 1020 and nothing else
            // is recorded.
            this.activity.handler.sendEmptyMessage(1020);
        }
    }
}
