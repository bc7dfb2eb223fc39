/*
 * Click handler that starts the date picker from the main activity's host activity for a result
 * with request code 1, so the host's result handling must use that same code.
 */
package com.dallanex.union.main;

import android.content.Intent;
import android.view.View;

class DatePickClickListener implements View.OnClickListener {
	final MainActivity activity;

	DatePickClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择日期
	 */
	public void onClick(View v) {
		Intent intent = DatePikerActivity.newIntent(activity.hostActivity);
		activity.hostActivity.startActivityForResult(intent, 1);
	}
}
