/*
 * Moves the results screen's train date back one day, unless QueryHelper.isBefore reports that the
 * new day falls before activity.prevDate.
 */
package com.dallanex.union.main;

import android.view.View;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.QueryHelper;

class PreviousDateClickListener implements View.OnClickListener {
	final LeftNewDtoActivity activity;

	PreviousDateClickListener(LeftNewDtoActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		String prevDay = QueryHelper.addDays(activity.trainDate, -1);
		// A rejected day only shows a toast and leaves trainDate unchanged, so repeated clicks
		// stay stuck at the limit.
		if (QueryHelper.isBefore(prevDay, activity.prevDate)) {
			UiUtils.showToast(activity, "选择的日期不在预售期内");
		} else {
			activity.trainDate = prevDay;
			activity.changeQueryDate(activity.trainDate);
		}
	}
}
