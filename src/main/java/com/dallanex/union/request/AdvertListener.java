/*
 * Callback pair that AdvertRequest calls with each parsed message batch or with each error
 * message.
 */
package com.dallanex.union.request;

import android.os.Message;

import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

public interface AdvertListener {
	void onErrorMessage(Message msg);

	void onMessageList(MessageListEntity entity);
}
