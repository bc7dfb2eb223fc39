/*
 * Orders ServiceEntity objects by their sort field, ascending. Each value is passed through
 * UiUtils.stripNonDigits and parsed as an int, and a value that fails to parse makes the pair
 * compare as equal.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.dallanex.creditcard.android.util.UiUtils;

import java.util.Comparator;

/**
 * 按服务排序位升序排序
 */
class ServiceSortComparator implements Comparator {

	public int compare(Object arg0, Object arg1) {
		ServiceListEntity.ServiceEntity s1 = (ServiceListEntity.ServiceEntity) arg0;
		ServiceListEntity.ServiceEntity s2 = (ServiceListEntity.ServiceEntity) arg1;
		return compareSort(s1, s2);
	}
	
	public int compareSort(ServiceListEntity.ServiceEntity s1, ServiceListEntity.ServiceEntity s2){
		int result = 0;
		try {
			int date1 = Integer.parseInt(UiUtils.stripNonDigits(s1.getSort()));
			int date2 = Integer.parseInt(UiUtils.stripNonDigits(s2.getSort()));
			
			// Example: sort "3" against "7" gives -4, so s1 comes first.
			result = date1 - date2;
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

}
