/*
 * Caches advert messages in preferences by storing a whole MessageListEntity through PrefsStore
 * under KEY_MESSAGELIST, and offers static helpers over that cache. Every helper starts from
 * getMessageList(Context), which reads the stored instance back. addMessageList merges new
 * messages into it, sorts them and writes the result back. The service filter and the unread check
 * only read the cache and never write it.
 */
package com.unionpay.mobilepay.mpos.Entity;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.PrefsStore;
import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 消息（广告）列表：GetAllAdvert 应答的实体，同时负责本地缓存的消息及其已读状态。
 */
public class MessageListEntity extends AbstractResponse {

	private static final long serialVersionUID = 5163226981754311207L;

	private static final String KEY_MESSAGELIST = "KEY_MESSAGELIST";

	/**
	 * Raw list of MessageEntity objects. The static helpers cast each element to MessageEntity.
	 */
	private ArrayList list = new ArrayList();

	public ArrayList getList() {
		return list;
	}

	/**
	 * 读出缓存的所有消息，没有缓存时返回 null
	 */
	public static ArrayList getMessageList(Context context) {
		MessageListEntity instance = (MessageListEntity) PrefsStore.getObject(context, KEY_MESSAGELIST);
		return null == instance ? null : instance.list;
	}

	/**
	 * 读出缓存的消息；serviceId 为 null 时返回全部，否则只返回该服务的消息
	 */
	public static ArrayList getMessageList(Context context, String serviceId) {
		ArrayList messages = getMessageList(context);
		if (messages == null || serviceId == null) {
			return messages;
		}
		return getServiceListById(serviceId, messages);
	}

	/**
	 * 把消息并入缓存（同一 advertId 以新的为准，已读状态保留），按时间降序保存，返回合并后的全部消息
	 */
	public static ArrayList addMessageList(ArrayList newList, Context context) {
		// With no cache yet, the merge starts from an empty list, so the first call stores exactly
		// newList, sorted.
		ArrayList messages = getMessageList(context);
		if (messages == null) {
			messages = new ArrayList();
		}
		// A null newList still re-sorts the cached list and writes it back.
		if (newList != null) {
			for (Object o : newList) {
				MessageEntity message = (MessageEntity) o;
				// Matching uses advertId with TextUtils.equals, so two null ids count as the same
				// message. Two entries in newList with one advertId collapse into one, and the
				// later one wins.
				int index = indexOf(messages, message.getAdvertId());
				if (index < 0) {
					messages.add(message);
				} else {
					MessageEntity old = (MessageEntity) messages.get(index);
					// Example: a cached A that is read, plus an incoming A that is unread, leaves
					// the incoming A with readed true. A merge never turns a read flag back off.
					message.setReaded(message.isReaded() || old.isReaded());
					messages.set(index, message);
				}
			}
		}
		Collections.sort(messages, new MessageDateComparator());
		// A fresh instance is built only to carry the merged list into PrefsStore. That same list
		// object is returned to the caller.
		MessageListEntity instance = new MessageListEntity();
		instance.list = messages;
		PrefsStore.putObject(context, KEY_MESSAGELIST, instance);
		return messages;
	}

	/**
	 * Linear scan that returns -1 when no entry has that advertId. Merging n new messages into m
	 * cached ones takes about n times m comparisons.
	 */
	private static int indexOf(ArrayList messages, String advertId) {
		for (int i = 0; i < messages.size(); i++) {
			if (TextUtils.equals(advertId, ((MessageEntity) messages.get(i)).getAdvertId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 取出某个服务（serviceId）的消息
	 */
	public static ArrayList getServiceListById(String serviceId, ArrayList messages) {
		ArrayList result = new ArrayList();
		if (messages != null) {
			for (Object o : messages) {
				// A null serviceId matches only messages whose serviceId is also null.
				// getMessageList(context, null) never reaches this filter because it returns
				// everything first.
				if (TextUtils.equals(serviceId, ((MessageEntity) o).getServiceId())) {
					result.add(o);
				}
			}
		}
		return result;
	}

	/**
	 * 缓存中是否有未读消息
	 */
	public static boolean isHasMesNotReaded(Context context) {
		// No cache, or an empty one, counts as everything read and returns false.
		ArrayList messages = getMessageList(context);
		if (messages != null) {
			for (Object o : messages) {
				if (!((MessageEntity) o).isReaded()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 一条消息（广告）
	 */
	public static class MessageEntity implements Serializable {

		private static final long serialVersionUID = -1744180286153209434L;

		private String advertId;
		private String content;
		private String title;
		private String createDate;
		private String link;
		private String serviceId;
		/**
		 * New messages start unread. addMessageList only sets this flag to true, and only for an
		 * advertId already in the cache.
		 */
		private boolean readed = false;

		public MessageEntity() {
		}

		public String getAdvertId() {
			return advertId;
		}

		public void setAdvertId(String advertId) {
			this.advertId = advertId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getServiceId() {
			return serviceId;
		}

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}

		public boolean isReaded() {
			return readed;
		}

		public void setReaded(boolean readed) {
			this.readed = readed;
		}
	}
}
