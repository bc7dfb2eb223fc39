/*
 * Holds the title, time and description text views of one message row.
 */
package com.dallanex.union.layout.adapter;

import android.widget.TextView;

public final class MessageHolder {
	public TextView titleTv;
	public TextView timeTv;
	public TextView desTv;
}
