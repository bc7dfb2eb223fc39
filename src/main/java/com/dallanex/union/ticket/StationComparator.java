/*
 * Orders StationName objects by their jianPin string, comparing character by character by char
 * value. When one string is a prefix of the other, the shorter one sorts first. StationHelper
 * sorts downloaded stations with it.
 */
package com.dallanex.union.ticket;

import com.dallanex.union.tdb.data.StationName;

import java.util.Comparator;

// 车站拼音比较器
class StationComparator implements Comparator {
	/**
	 * For "bj" against "bjb", the first two chars match and result stays 0; the lengths 2 and 3
	 * then give -1.
	 */
	public int compareByPinyin(StationName s1, StationName s2) {
		int result = 0;
		char[] jianPin1 = s1.jianPin.toCharArray();
		char[] jianPin2 = s2.jianPin.toCharArray();
		int size = jianPin1.length < jianPin2.length ? jianPin1.length
				: jianPin2.length;
		for (int i = 0; i < size; i++) {
			if (jianPin1[i] < jianPin2[i]) {
				result = -1;
				break;
			} else if (jianPin1[i] > jianPin2[i]) {
				result = 1;
				break;
			}
		}
		if (result == 0) {
			if (jianPin1.length < jianPin2.length) {
				result = -1;
			} else if (jianPin1.length > jianPin2.length) {
				result = 1;
			}
		}
		return result;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareByPinyin((StationName) object1,
				(StationName) object2);
	}
}
