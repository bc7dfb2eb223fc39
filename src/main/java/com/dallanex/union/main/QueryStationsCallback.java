package com.dallanex.union.main;

import java.util.ArrayList;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.StationsCallback;

class QueryStationsCallback implements StationsCallback {
    final QueryTicketActivity activity;

    QueryStationsCallback(QueryTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStationsLoaded(ArrayList stations) {
        // The list is stored statically even when null, and the loading state is refreshed
        // before the null check. This way a failed load also ends the loading state.
        QueryTicketActivity.allStations = stations;
        activity.onDataLoaded();
        if (stations == null) {
            UiUtils.showToast(activity,
                    "车站列表加载失败");
        } else {
            activity.bindStations(stations,
                    activity.allStationList);
        }
    }
}
