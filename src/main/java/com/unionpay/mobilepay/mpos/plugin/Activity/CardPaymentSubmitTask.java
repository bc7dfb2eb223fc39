package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayEntity2;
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

    /**
     * Card payment with payType "1" and panType "00". Unlike PaymentSubmitTask, it sends the
     * expiry date and an encoded CVN instead of an encoded password, and reads the card-specific
     * mobile and code fields.
     */
    public void run() {
        CommonPayEntity2 entity = new CommonPayEntity2();
        entity.payType = "1";
        entity.mobileNumber = this.activity.cardMobileEdit.getText().toString().trim();
        entity.verifyCode = this.activity.cardCodeEdit.getText().toString().trim();
        entity.pan = ValidateUtils.removeSpaces(this.activity.cardNumberEdit.getText().toString());
        // Slashes are stripped from the expiry date before it is sent.
        entity.expiryDate = UiUtils.removeSlashes(this.activity.expiryEdit.getText().toString());
        entity.encodedCvn = this.activity.encoder.encode(this.activity.cvn);
        entity.merchantId = this.activity.orderParams.getMerchantId();
        entity.orderId = this.activity.orderParams.getOrderId();
        entity.orderAmount = this.activity.orderParams.getOrderAmount();
        // Only orderTime and transTime are converted by toCompactDate; the other order fields go
        // through unchanged.
        entity.orderTime = ValidateUtils.toCompactDate(this.activity.orderParams.getOrderTime());
        entity.orderDesc = this.activity.orderParams.getOrderDesc();
        entity.currency = this.activity.orderParams.getCurrency();
        entity.transTime = ValidateUtils.toCompactDate(this.activity.orderParams.getTransTime());
        entity.terminalId = this.activity.orderParams.getTerminalId();
        entity.backUrl = this.activity.orderParams.getBackUrl();
        entity.reserved = this.activity.orderParams.getReserved();
        entity.panType = "00";
        entity.businessType = this.activity.orderParams.getBusinessType();
        // Fields above are filled outside the try, so an exception while reading the form or
        // encoding the CVN escapes run without posting 1020.
        try {
            ValueHolder h = new ValueHolder(PayXmlBuilder.buildCommonPayXml(entity));
            String mess = PluginHttpClient.sendRequestWithStats((String) h.getValue(), this.activity);
            h = new ValueHolder(mess);
            // Transport markers map to 1017, 1018, 1016 and 1019. Any other reply posts 1003, the
            // same success code as the other submit tasks.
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
            this.activity.handler.sendEmptyMessage(1020);
        }
    }
}
