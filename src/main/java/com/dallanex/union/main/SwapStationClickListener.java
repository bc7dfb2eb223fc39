/*
 * Swaps departure and destination on the main screen. The two labels exchange their texts, but a
 * placeholder is never carried across: each label receives its own placeholder instead. The two
 * station objects are then exchanged.
 */
package com.dallanex.union.main;

import android.view.View;

import com.dallanex.union.tdb.data.StationName;

class SwapStationClickListener implements View.OnClickListener {
	final MainActivity activity;

	SwapStationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 交换出发目的地
	 */
	public void onClick(View v) {
		String departureText = activity.startPositionView.getText().toString();
		String destinationText = activity.endPositionView.getText().toString();
		// Example: if the start label shows its placeholder "出发地", the end label gets "目的地" rather
		// than "出发地".
		if (!departureText.equals("出发地")) {
			activity.endPositionView.setText(departureText);
		} else {
			activity.endPositionView.setText("目的地");
		}
		if (!destinationText.equals("目的地")) {
			activity.startPositionView.setText(destinationText);
		} else {
			activity.startPositionView.setText("出发地");
		}
		// The stations are swapped regardless of the label texts, so a null station moves to the
		// other side as well.
		StationName temp = activity.fromStation;
		activity.fromStation = activity.toStation;
		activity.toStation = temp;
	}
}
