/*
 * Click handler that opens the station query screen with MainActivity.END_TYPE, the destination
 * choice named in its own note.
 */
package com.dallanex.union.main;

import android.view.View;

class DestinationClickListener implements View.OnClickListener {
	final MainActivity activity;

	DestinationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择目的地
	 */
	public void onClick(View v) {
		activity.startQueryTicketActivity(MainActivity.END_TYPE);
	}
}
