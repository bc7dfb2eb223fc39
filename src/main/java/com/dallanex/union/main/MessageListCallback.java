/*
 * Receives a fetched message list. When the list is non-empty and the index activity is not
 * finishing, the list is saved through MessageListEntity and the message icon is refreshed; in
 * every other case the callback only logs. Error messages are ignored.
 */
package com.dallanex.union.main;

import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.request.AdvertListener;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

import java.util.ArrayList;

final class MessageListCallback implements AdvertListener {
	final IndexActvity activity;

	MessageListCallback(IndexActvity activity) {
		this.activity = activity;
	}

	public void onErrorMessage(Message msg) {
			
	}

	public void onMessageList(MessageListEntity messageListEntity) {
		ArrayList list = messageListEntity.getList();
		if (list != null && list.size() > 0) {
			// Both the save and the icon refresh use the activity, so a finishing activity leaves
			// the new messages unsaved.
			if (!activity.isFinishing()) {
				MessageListEntity.addMessageList(list, activity);// 保存最新的消息
				activity.updateMsgIcon();
			} else {
				Logger.logWithTag("IndexActivity已经结束不处理消息返回");
			}
		} else {
			Logger.logMessage("返回新消息为空 ");
		}
	}
}
