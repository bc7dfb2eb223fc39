package com.dallanex.union.main;

import android.view.View;
import android.widget.AdapterView;

class DestinationStationItemClickListener implements
AdapterView.OnItemClickListener {
	final QueryTicketActivity activity;

	DestinationStationItemClickListener(QueryTicketActivity activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same handler as the hot list, but with the recent list view and the static recent
		// station list.
		activity.onStationSelected(position, activity.recentStationList, QueryTicketActivity.recentStations);
	}
}
