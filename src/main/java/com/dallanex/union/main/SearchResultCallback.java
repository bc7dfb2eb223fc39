/*
 * Handles the remaining-ticket query started by SearchTicketClickListener. The loading dialog is
 * closed first. An empty result shows a toast; otherwise each train is logged, the list is stored
 * in the static MainActivity.trainResults, and LeftNewDtoActivity opens with the query's date,
 * stations and filter.
 */
package com.dallanex.union.main;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.TicketsCallback;
import com.dallanex.union.tdb.data.LeftNewDTO;

import java.util.ArrayList;
import java.util.Iterator;

class SearchResultCallback implements TicketsCallback {
	final SearchTicketClickListener clickListener;

	
	SearchResultCallback(SearchTicketClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onTicketsLoaded(ArrayList result) {
		// The dialog is closed before the result is checked, so it also closes on a null or empty
		// answer.
		clickListener.activity.loadingDialog.dismissLoadingDialog();// 隐藏
		if (result == null || result.size() == 0) {
			UiUtils.showToast(clickListener.activity.hostActivity, "未查询到车次");
		} else {
			for (Iterator i = result.iterator(); i.hasNext();) {
				LeftNewDTO dto = (LeftNewDTO) i.next();
				Logger.logMessage(dto.toString());
			}
			// 保存查询的结果信息
			MainActivity.trainResults = result;
			// The intent carries no trains, so the next screen depends on trainResults being set
			// before it starts; SearchTicketClickListener clears that field before each new
			// search.
			clickListener.activity.startActivity(LeftNewDtoActivity.newIntent(
					clickListener.activity.travelDate, clickListener.activity, clickListener.activity.fromStation,
					clickListener.activity.toStation, clickListener.activity.queryFilter));
		}
	}}
