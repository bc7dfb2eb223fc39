/*
 * Loads locally stored messages into the lv_messageCenter list of the given activity and keeps
 * that list so it can be written back with addMessages. loadMessages must run before showMessages,
 * because it is the only place listView is set. Item taps go to MessageItemClickListener, which
 * reads this helper's adapter and activity fields.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.dallanex.union.layout.adapter.MessageListAdapter;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

import java.util.ArrayList;

public class MessageCenterHelper {
	
		Activity activity;
		private ListView listView;
		MessageListAdapter adapter;
		private ArrayList messages;
		
		public MessageCenterHelper(Activity activity){
			this.activity = activity;
		}
		/**
		 * 保存当前的消息列表到消息文件中
		 */
		public void addMessages(){
			// Saves the list last read by loadMessages; showMessages does not change that list.
			MessageListEntity.addMessageList(this.messages, activity);
			
		}
		
		/**
		 * 打开消息中心
		 */
		public void openMessageCenter(Class targetClass) {
			// Passes a null key on to MessageListEntity.getMessageList.
			loadMessages(targetClass, null);
		}
		/**
		 * 从本地读取消息并显示
		 * @param targetClass
		 * @param key
		 */
		public void loadMessages(Class targetClass, String key) {
			listView = (ListView) activity.findViewById(R.id.lv_messageCenter);
			// The overscroll footer is made transparent only on platforms where CompatUtil reports
			// support for it.
			if (CompatUtil.hasOverscrollFooter()) {
				listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
			}
			messages = MessageListEntity.getMessageList(activity, key);
			// When nothing is stored, no adapter or click listener is set, so the list view keeps
			// whatever it showed before and adapter may remain null.
			if (messages == null) {
				Logger.logMessage("一条消息都没有");
			} else {
				adapter = new MessageListAdapter(messages, activity);
				listView.setAdapter(adapter);
				
				// 消息阅读状况得 保存
				listView.setOnItemClickListener(new MessageItemClickListener(this, targetClass));
			}
		}
		
		/**
		 * Binds a fresh adapter over msgs without replacing messages, so a later addMessages still
		 * saves the loaded list rather than msgs.
		 */
		public void showMessages(ArrayList msgs){
			adapter = new MessageListAdapter(msgs,activity);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
}
