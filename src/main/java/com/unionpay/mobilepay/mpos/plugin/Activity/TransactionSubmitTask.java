/*
 * Submits a pay type "3" request whose businessType is the type passed to the constructor, with
 * the pin joined from activity.preaidCardList and the order data from transactionInfo. The type
 * decides which card field is read and which panType goes out. Reply handling matches the other
 * submit tasks: sentinels post 1017, 1018, 1016 or 1019, other replies post 1003 with the body
 * under "handle_send_data", and an exception inside the try posts 1020.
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
 * 提交银联身份认证 or 微银付 csb支付 Task
 *
 */
class TransactionSubmitTask implements Runnable {
    final OrderTransactionActivity activity;
    /**
     * type is written into businessType. The other submit tasks copy transactionInfo.getRemark()
     * there instead.
     */
    private final String type;

    TransactionSubmitTask(OrderTransactionActivity orderTransactionActivity, String type) {
        this.activity = orderTransactionActivity;
        this.type = type;
    }

    public void run() {
        CommonPayRequestEntity entity = new CommonPayRequestEntity();
        entity.payType = "3";
        // Type "8" reads preaidCardNumEdit and sends an empty panType. Every other type reads
        // cardNumEdit with panType "02".
        if ("8".equals(this.type)) {
            entity.pan = ValidateUtils.removeSpaces(this.activity.preaidCardNumEdit.getText().toString());
            entity.panType = "";
        } else {
            entity.pan = ValidateUtils.removeSpaces(this.activity.cardNumEdit.getText().toString());
            entity.panType = "02";
        }
        entity.businessType = this.type;
        // pin always comes from preaidCardList, whichever card field type selected.
        entity.pin = this.activity.cardHelper.joinList(this.activity.preaidCardList);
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
        // The entity is complete here. An exception while it was being filled above happens
        // outside the try and posts no message.
        try {
            ValueHolder h = new ValueHolder(PayXmlBuilder.buildCommonPayXml(entity));
            String mess = PluginHttpClient.sendRequestWithStats((String) h.getValue(), this.activity);
            h = new ValueHolder(mess);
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
                // Message 1003 is shared with the other submit tasks, so the handler gets the same
                // code for every pay type.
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
