/*
 * Receives the TrainPrice that TicketDetailHandler builds from a successful detail reply.
 */
package com.dallanex.union.ticket;

import com.dallanex.union.tdb.data.TrainPrice;

public abstract interface DetailCallback {
	public abstract void onDetailLoaded(TrainPrice price);
}
