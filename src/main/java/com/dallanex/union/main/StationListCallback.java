package com.dallanex.union.main;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.StationsCallback;

import java.util.ArrayList;

class StationListCallback implements StationsCallback{
	final QueryTicketActivity activity;

	StationListCallback(QueryTicketActivity activity){
		this.activity = activity;
	}

	public void onStationsLoaded(ArrayList result) {
			// The list is stored and marked loaded before the null check, so a failed load still
			// sets hotLoaded and leaves hotStations null.
			QueryTicketActivity.hotStations = result;
			activity.hotLoaded = true;
			activity.onDataLoaded();
			if (result == null) {
				UiUtils.showToast(activity, "车站列表加载失败");
			} else {
				activity.bindStations(QueryTicketActivity.hotStations, activity.hotStationList);
			}
		}}
