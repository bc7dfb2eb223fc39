package com.dallanex.union.ticket;

import com.dallanex.union.tdb.data.TrainStartStation;

import java.util.ArrayList;

/**
 * Receives the route stations and a start station from TrainListParser, or (null, null) after a
 * failed request.
 */
public abstract interface TrainRouteCallback {
	public abstract void onTrainRouteLoaded(
			ArrayList<TrainStartStation> stations, TrainStartStation startStation);
}
