/*
 * Click handler that opens the station query screen with MainActivity.START_TYPE, the departure
 * choice named in its own note.
 */
package com.dallanex.union.main;

import android.view.View;

class DepartureClickListener implements View.OnClickListener {
	final MainActivity activity;

	DepartureClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择出发地
	 */
	public void onClick(View v) {
		activity.startQueryTicketActivity(MainActivity.START_TYPE);
	}
}
