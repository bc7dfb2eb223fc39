/*
 * Passes the full search text to QueryTicketActivity.filterStations after every edit; the other
 * two callbacks do nothing.
 */
package com.dallanex.union.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 车站搜索框的TextWatcher：每次输入变化时按简拼、全拼、汉字前缀过滤全部车站
 */
class SearchTextWatcher implements TextWatcher {
	final QueryTicketActivity activity;

	SearchTextWatcher(QueryTicketActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.filterStations(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
