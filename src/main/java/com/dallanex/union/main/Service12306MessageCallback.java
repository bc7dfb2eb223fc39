/*
 * Receives the message list result for the 12306 screen. On success it reads the list and
 * dismisses the request's loading dialog. It then passes the list and activity through
 * MessageListEntity.addMessageList, filters the result with getServiceListById using id "1111",
 * and hands that to the activity's presenter. On error it only logs and dismisses the dialog.
 */
package com.dallanex.union.main;

import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.request.AdvertListener;
import com.dallanex.union.request.AdvertRequest;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

import java.util.ArrayList;

class Service12306MessageCallback implements AdvertListener {
    final Service12306Activity activity;
    private final AdvertRequest loadingDialog;

    Service12306MessageCallback(Service12306Activity activity, AdvertRequest loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onMessageList(MessageListEntity instance) {
        ArrayList lists = instance.getList();
        loadingDialog.dismissLoadingDialog();
        lists = MessageListEntity.getServiceListById(
                "1111", MessageListEntity.addMessageList(lists, activity));
        activity.presenter.showMessages(lists);
    }

    @Override
    public void onErrorMessage(Message msg) {
        Logger.logWithTag("获取12306公告信息失败");
        loadingDialog.dismissLoadingDialog();
    }
}
