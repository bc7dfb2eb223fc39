/*
 * Receives the station list, sorted by jianPin, from StationListHandler, or null when the request
 * fails.
 */
package com.dallanex.union.ticket;

import com.dallanex.union.tdb.data.StationName;

import java.util.ArrayList;

public abstract interface StationsCallback {
	public abstract void onStationsLoaded(
			ArrayList<StationName> stations);
}
