/*
 * Holds the logo image view and the name view of one service tile.
 */
package com.dallanex.union.layout.adapter;

import android.widget.TextView;

import com.dallanex.union.displayingbitmaps.util.RecyclingImageView;

public final class ServiceIndexHolder {
	public RecyclingImageView logoView;
	public TextView nameView;
}
