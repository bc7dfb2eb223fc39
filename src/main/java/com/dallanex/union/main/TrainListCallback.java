/*
 * Handles a ticket query made from the results screen. The loading dialog is closed first. An
 * empty result shows a toast; otherwise each train is logged, the list is narrowed with the
 * activity's filterBean through filterTrains, and the result is shown with the date given at
 * construction.
 */
package com.dallanex.union.main;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.TicketsCallback;
import com.dallanex.union.tdb.data.LeftNewDTO;

import java.util.ArrayList;
import java.util.Iterator;

class TrainListCallback implements TicketsCallback {
	final LeftNewDtoActivity activity;
	/**
	 * The date is fixed when the query is made, so results are shown with the day they were
	 * queried for even if trainDate has changed since.
	 */
	private final String date;
	
	TrainListCallback(LeftNewDtoActivity activity,String date){
		this.activity = activity;
		this.date = date;
	}
	
	public void onTicketsLoaded(ArrayList result) {
		// The dialog is closed before the result is checked, so it also closes on a null or empty
		// answer.
		activity.helper.dismissLoadingDialog();// 隐藏
		if (result == null || result.size() == 0) {
			UiUtils.showToast(activity, "未查询到车次");
		} else {
			for (Iterator i = result.iterator(); i.hasNext();) {
				LeftNewDTO dto = (LeftNewDTO) i.next();
				Logger.logMessage(dto.toString());
			}
			// 按照筛选条件筛选车次
			ArrayList filterResult = activity.filterTrains(result,
					activity.filterBean);
			activity.showResults(filterResult, date);
		}
	}}
