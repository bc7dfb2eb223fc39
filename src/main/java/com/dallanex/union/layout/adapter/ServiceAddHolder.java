/*
 * Holds the logo, name and follower count views of one service row.
 */
package com.dallanex.union.layout.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ServiceAddHolder {
	public ImageView logoView;
	public TextView nameView;
	public TextView countView;
}
