/*
 * Plain public TextView fields with no behaviour; each field is null until it is assigned.
 */
package com.dallanex.union.layout.adapter;

import android.widget.TextView;

/**
 * Cached views of one train row (list_leftnewdto_item), stored as the tag of each inflated row.
 */
public final class TrainListHolder {
	public TextView toStationNameTv;
	public TextView arriveTimeTv;
	public TextView lishiTv;
	public TextView trainCodeTv;
	public TextView price1Tv;
	public TextView price2Tv;
	public TextView price3Tv;
	public TextView fromStationNameTv;
	public TextView startTimeTv;
}
