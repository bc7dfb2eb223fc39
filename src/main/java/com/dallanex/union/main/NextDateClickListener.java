/*
 * Moves the results screen's train date one day forward with QueryHelper.addDays and hands the new
 * date to changeQueryDate; this click checks no upper bound.
 */
package com.dallanex.union.main;

import android.view.View;

import com.dallanex.union.ticket.QueryHelper;

class NextDateClickListener implements View.OnClickListener {
	final LeftNewDtoActivity activity;

	NextDateClickListener(LeftNewDtoActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		String nextDay = QueryHelper.addDays(activity.trainDate,
				1);
		// trainDate is stored first so that changeQueryDate and later date clicks all start from
		// the new day.
		activity.trainDate = nextDay;
		activity.changeQueryDate(activity.trainDate);
	}
}
