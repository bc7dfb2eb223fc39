/*
 * Caches the two TextViews of one inflated station row for StationNameAdapter.
 */
package com.dallanex.union.tdb.adapter;

import android.widget.TextView;

public final class ViewHolder {
	public TextView firstCharView;
	public TextView websiteNameView;
	
	final StationNameAdapter adapter;

	public ViewHolder(StationNameAdapter adapter) {
		this.adapter = adapter;
	}

}
