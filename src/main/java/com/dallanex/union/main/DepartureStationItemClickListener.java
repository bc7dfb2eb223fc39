package com.dallanex.union.main;

import android.view.View;
import android.widget.AdapterView;

class DepartureStationItemClickListener implements AdapterView.OnItemClickListener{
	final QueryTicketActivity activity;

	DepartureStationItemClickListener(QueryTicketActivity activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the hot list view together with the static hot station list.
		activity.onStationSelected(position, activity.hotStationList, QueryTicketActivity.hotStations);
	}
}
