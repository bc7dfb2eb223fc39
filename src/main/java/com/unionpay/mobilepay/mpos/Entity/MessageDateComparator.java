/*
 * Orders MessageListEntity.MessageEntity objects by creation date, newest first. Each date string
 * is passed through UiUtils.stripNonDigits and parsed as an int, and the two numbers are compared
 * in reverse.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.dallanex.creditcard.android.util.UiUtils;

import java.util.Comparator;

/**
 *	按时间降序排序
 */
class MessageDateComparator implements Comparator {

	public int compare(Object arg0, Object arg1) {
		MessageListEntity.MessageEntity m1 = (MessageListEntity.MessageEntity) arg0;
		MessageListEntity.MessageEntity m2 = (MessageListEntity.MessageEntity) arg1;
		return compareCreateDate(m1, m2);
	}
	
	public int compareCreateDate(MessageListEntity.MessageEntity m1, MessageListEntity.MessageEntity m2){
		int result = 0;
		try {
			int date1 = Integer.parseInt(UiUtils.stripNonDigits(m1.getCreateDate()));
			int date2 = Integer.parseInt(UiUtils.stripNonDigits(m2.getCreateDate()));
			
			// The negation turns an ascending difference into a descending order: date1 = 20 and
			// date2 = 10 give -10, so m1 sorts before m2.
			result = -(date1 - date2);
			
		} catch (NumberFormatException e) {
			// When either value fails to parse, result stays 0 and the pair is treated as equal
			// instead of aborting the sort.
			e.printStackTrace();
		}
		return result;
	}

}
