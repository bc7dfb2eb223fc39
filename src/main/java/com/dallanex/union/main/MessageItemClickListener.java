/*
 * Handles a tap in the message center. The tapped message is marked read and its row is greyed. If
 * the message has a link, it opens in WebViewActivity with the target class given at construction.
 * A click event carrying the message's advert id is then recorded.
 */
package com.dallanex.union.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

 class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenterHelper center;
	private final Class targetClass;
	
	 MessageItemClickListener(MessageCenterHelper center,Class targetClass){
		this.center =center;
		this.targetClass = targetClass;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
	long id) {
		// Reads from the helper's current adapter, so position refers to whichever list
		// loadMessages or showMessages bound last.
		Object item = center.adapter.getItem(position);
		MessageListEntity.MessageEntity advertItemInfo = (MessageListEntity.MessageEntity) item;
		// 获取地址跳转
		String link = advertItemInfo.getLink();
		/** 设置该条广告是否读过 **/
		advertItemInfo.setReaded(true);
		/** 可以直接刷新列表 进行变灰 **/
		center.adapter.greyOutItem(position,view);
		// A null or empty link only logs; the message is still marked read and the click is still
		// recorded.
		if (!TextUtils.isEmpty(link)) {
			/** 打开链接页面 **/
			WebViewActivity.launch(center.activity, targetClass, link);
		} else {
			Logger.logWithTag("该消息link为空");
		}
		/** 统计点击事件 **/
		UmpAnalysis.onUmpEvent(center.activity, this.getClass(),
				"20100005", advertItemInfo
						.getAdvertId(), false);
	}
}
