/*
 * Polls the status of activity.orderEntity until a reply decides the outcome or the schedule runs
 * out. The first entry of AppState.queryRules is an initial sleep. Each loop pass sends
 * OrderQueryXml through sendEncryptedRequest and parses the reply with OrderDetailParser into the
 * activity's errorCode, errorDesc and failMark. It then either posts a final message or sleeps for
 * the next entry. These three activity fields are written from this background thread and read
 * back in the same pass to choose the message.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.OrderDetailParser;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.OrderQueryXml;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 定时查单 Task
 *
 */
class OrderQueryPollTask implements Runnable {
    final OrderTransactionActivity activity;
    
    OrderQueryPollTask(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }
    
    /**
     * Polls the order status on the schedule in AppState.queryRules (the platform config's
     * "ms,ms,..." list). It reports one final outcome through activity.handler, or nothing if a
     * later interval fails to parse.
     */
    @Override
    public void run() {
        // With queryRules "3000,5000,10000" the task sleeps 3000 ms, queries, sleeps 5000 ms,
        // queries, sleeps 10000 ms and queries a last time. So n entries give n queries.
        String[] polltime = AppState.queryRules.split(",");
        // split never returns null. A string of only commas gives an empty array and nothing runs.
        // An empty queryRules gives one empty string, and its Long.valueOf throws
        // NumberFormatException, which the InterruptedException handler below does not catch.
        if (polltime != null && polltime.length != 0) {
            try {
                // An interruption during this first sleep is only printed, and polling then starts
                // early.
                Thread.sleep(Long.valueOf(polltime[0]).longValue());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtil.log("开始查单...." + polltime.length);
            try {
                for (int i = 0; i < polltime.length; i++) {
                    long time = 0;
                    // time is the pause after attempt i, taken from entry i+1. The last attempt
                    // has no pause, so time stays 0.
                    if (i != polltime.length - 1) {
                        time = Long.valueOf(polltime[i + 1]);
                    } else {
                        time = 0;
                    }
                    LogUtil.log("第" + (i + 1) + "次查单" + "     时间--->" + (i == 0 ? polltime[0] : Long.valueOf(time)) + "秒");
                    // The request is rebuilt on every pass from orderEntity's merchant id, order
                    // id and order time.
                    String xml = OrderQueryXml.build(this.activity.orderEntity.getMerchantId(), this.activity.orderEntity.getOrderId(), this.activity.orderEntity.getOrderTime());
                    LogUtil.log(xml);
                    String mess = PluginHttpClient.sendEncryptedRequest(xml, this.activity);
                    // If parsing fails, the exception is only printed. errorCode, errorDesc and
                    // failMark then keep their values from an earlier pass or from before the
                    // task, and those values drive the branches below.
                    try {
                        ValueHolder h = new ValueHolder(mess);
                        OrderDetailParser parser = new OrderDetailParser();
                        OrderManageEntity entity = parser.parse((String) h.getValue());
                        this.activity.errorCode = entity.getPayRespCode();
                        this.activity.errorDesc = entity.getPayRespDesc();
                        this.activity.failMark = entity.getFailMark();
                        LogUtil.log("payRespCode-->" + this.activity.errorCode);
                        LogUtil.log("payRespDesc-->" + entity.getPayRespDesc());
                        LogUtil.log("failMark-->" + entity.getFailMark());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Transport outcomes (the three sentinels and a blank reply) are retried. On
                    // any attempt but the last the task sleeps and loops, and only the last
                    // attempt reports 1017, 1018, 1016 or 1019.
                    if ("http_state_error".equals(mess)) {
                        if (i == polltime.length - 1) {
                            this.activity.handler.sendEmptyMessage(1017);
                            return;
                        } else {
                            Thread.sleep(time);
                        }
                    } else if ("http_state_timeout".equals(mess)) {
                        if (i == polltime.length - 1) {
                            this.activity.handler.sendEmptyMessage(1018);
                            return;
                        } else {
                            Thread.sleep(time);
                        }
                    } else if ("http_state_nonet".equals(mess)) {
                        if (i == polltime.length - 1) {
                            this.activity.handler.sendEmptyMessage(1016);
                            return;
                        } else {
                            Thread.sleep(time);
                        }
                    } else if (ValidateUtils.isBlank(mess)) {
                        if (i == polltime.length - 1) {
                            this.activity.handler.sendEmptyMessage(1019);
                            return;
                        } else {
                            Thread.sleep(time);
                        }
                    } else if (!"8083".equals(this.activity.errorCode)) {
                        // "0000" posts 1104 with the raw reply under "handle_send_data".
                        if ("0000".equals(this.activity.errorCode)) {
                            Message msg = new Message();
                            msg.what = 1104;
                            Bundle bundle = new Bundle();
                            bundle.putString("handle_send_data", mess);
                            msg.setData(bundle);
                            this.activity.handler.sendMessage(msg);
                            return;
                        } else if (this.activity.failMark == null || !"0".equals(this.activity.failMark)) {
                            Message msg2 = new Message();
                            msg2.what = 1104;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("handle_send_data", mess);
                            msg2.setData(bundle2);
                            this.activity.handler.sendMessage(msg2);
                            return;
                        } else {
                            Message msg3 = new Message();
                            msg3.what = 1105;
                            msg3.obj = this.activity.errorDesc;
                            this.activity.handler.sendMessage(msg3);
                            return;
                        }
                    } else if (i == polltime.length - 1) {
                        Message msg4 = new Message();
                        msg4.what = 1104;
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("handle_send_data", mess);
                        msg4.setData(bundle3);
                        this.activity.handler.sendMessage(msg4);
                        return;
                    } else {
                        Thread.sleep(time);
                    }
                }
            } catch (Exception e2) {
                // Interruption during a loop sleep, or an exception while building or sending a
                // request, ends polling here with nothing posted to the handler.
                e2.printStackTrace();
            }
        }
    }
}
