/*
 * Receives the left-ticket rows from LeftNewHandler, or null when the query fails.
 */
package com.dallanex.union.ticket;

import com.dallanex.union.tdb.data.LeftNewDTO;

import java.util.ArrayList;

public abstract interface TicketsCallback {
	public abstract void onTicketsLoaded(ArrayList<LeftNewDTO> tickets);
}
