/*
 * Binds MessageListEntity.MessageEntity objects to rows of the list_item_msg layout, and reuses
 * recycled rows through a MessageHolder stored as the view tag. getView fills the time, content
 * and title texts, then picks colors from the entry's read flag: read entries are all grey, while
 * unread ones use union_text_more for the time and black for the title and description.
 * greyOutItem gives a row already on screen the same grey, finding its views by id instead of
 * through the holder.
 */
package com.dallanex.union.layout.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;

import java.util.ArrayList;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself. Each element must be a MessageListEntity.MessageEntity,
	 * because getView casts it.
	 */
	ArrayList items;
	private Context context;

	public MessageListAdapter(ArrayList messageList, Context context) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		items = messageList == null ? new ArrayList(1) : messageList;
		this.context = context;
	}

	/**
	 * view中的黑文字全部变成灰色
	 */
	public void greyOutItem(int pos, View view) {
		TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
		TextView timeTv = (TextView) view.findViewById(R.id.tv_time);
		TextView desTv = (TextView) view.findViewById(R.id.tv_des);
		int grey = context.getResources().getColor(R.color.Grey);
		timeTv.setTextColor(grey);
		titleTv.setTextColor(grey);
		desTv.setTextColor(grey);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_msg, null);
			holder = new MessageHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			holder.desTv = (TextView) convertView.findViewById(R.id.tv_des);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		MessageListEntity.MessageEntity item = (MessageListEntity.MessageEntity) items.get(position);
		holder.timeTv.setText(item.getCreateDate());
		holder.desTv.setText(item.getContent());
		holder.titleTv.setText(item.getTitle());

		// Colors are set in both branches because a recycled row may still carry the previous
		// entry's colors.
		if (item.isReaded()) {
			int grey = context.getResources().getColor(R.color.Grey);
			holder.timeTv.setTextColor(grey);

			holder.titleTv.setTextColor(grey);

			holder.desTv.setTextColor(grey);
		} else {
			Resources res = context.getResources();
			holder.timeTv.setTextColor(res.getColor(R.color.union_text_more));

			int titleColor = res.getColor(R.color.black);
			holder.titleTv.setTextColor(titleColor);

			holder.desTv.setTextColor(titleColor);
		}

		return convertView;
	}

}
