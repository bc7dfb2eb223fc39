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
		// Passes the departure list view together with the static departure station list.
		activity.onStationSelected(position, activity.departureListView, QueryTicketActivity.departureStations);
	}
}
