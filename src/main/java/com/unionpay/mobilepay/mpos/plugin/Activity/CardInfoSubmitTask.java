/*
 * Builds a payment request with pay type "2" from the logged-in user, the selected bound card and
 * the activity's order data, and sends it with PluginHttpClient.sendRequestWithStats on whatever
 * thread runs the task. The result goes back to activity.handler as a message. Four sentinel
 * replies map to codes 1017, 1018, 1016 and 1019. Any other reply is posted as message 1003 with
 * the body under "handle_send_data", and an exception inside the try becomes 1020.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayRequestEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.PayXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 提交银包付Task
 *
 */
class CardInfoSubmitTask implements Runnable {
    /**
     * The owning activity. run reads its input widgets, selectedPanItem, transactionInfo and
     * cardHelper, and posts to its handler, so all of these must be set before run starts.
     */
    final OrderTransactionActivity activity;

    CardInfoSubmitTask(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }

    public void run() {
        CommonPayRequestEntity entity = new CommonPayRequestEntity();
        // Pay type "2" sets this request apart from the other submit tasks, which send "1" or "3"
        // through the same PayXmlBuilder.buildCommonPayXml.
        entity.payType = "2";
        // AppState.userInfo and activity.selectedPanItem must be non-null before this runs. These
        // reads are outside the try, so a failure here escapes run without posting 1020.
        entity.loginName = AppState.userInfo.getLoginName();
        // The password field is not typed text: it is AppState.loginKeyList joined by
        // cardHelper.joinList.
        entity.password = this.activity.cardHelper.joinList(AppState.loginKeyList);
        entity.mobileNumber = this.activity.selectedPanItem.getMobileNumber();
        // The verification code is trimmed, so spaces around the typed text are not sent.
        entity.mobileMac = this.activity.quickPayPhoneCodeEdit.getText().toString().trim();
        entity.pan = this.activity.selectedPanItem.getPan();
        entity.merchantId = this.activity.transactionInfo.getMerchantId();
        entity.merchantOrderId = this.activity.transactionInfo.getOrderId();
        entity.merchantOrderAmt = this.activity.transactionInfo.getOrderAmount();
        // The order date and the expiry time both pass through ValidateUtils.toCompactDate before
        // they go into the request.
        entity.merchantOrderTime = ValidateUtils.toCompactDate(this.activity.transactionInfo.getOrderDate());
        entity.merchantOrderDesc = this.activity.transactionInfo.getProductName();
        entity.currency = this.activity.transactionInfo.getCurrency();
        entity.transTimeout = ValidateUtils.toCompactDate(this.activity.transactionInfo.getExpireTime());
        entity.terminalId = this.activity.transactionInfo.getTerminalId();
        entity.backEndUrl = this.activity.transactionInfo.getNotifyUrl();
        entity.reserved = this.activity.transactionInfo.getMisc();
        // panType is taken from the selected card here, while the other submit tasks set a fixed
        // value.
        entity.panType = this.activity.selectedPanItem.getPanType();
        entity.businessType = this.activity.transactionInfo.getRemark();
        try {
            ValueHolder h = new ValueHolder(PayXmlBuilder.buildCommonPayXml(entity));
            String mess = PluginHttpClient.sendRequestWithStats((String) h.getValue(), this.activity);
            h = new ValueHolder(mess);
            // Only whether a response came is logged, before the checks.
            LogUtil.log("B:" + (h.getValue() != null ? "******" : "null"));
            // Each check calls equals on the constant, so a null reply matches none of them and is
            // posted as 1003 with a null body.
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
            // Any exception from building the XML, sending it or posting the message lands here
            // and is reported as 1020, without its details.
            this.activity.handler.sendEmptyMessage(1020);
        }
    }
}
