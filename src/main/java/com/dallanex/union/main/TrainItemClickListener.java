/*
 * Opens the train detail screen for a tapped row, using the LeftNewDTO at the same position in the
 * list given at construction and the activity's current train date.
 */
package com.dallanex.union.main;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.union.tdb.data.LeftNewDTO;

import java.util.ArrayList;

class TrainItemClickListener implements AdapterView.OnItemClickListener {
	final LeftNewDtoActivity activity;
	private final ArrayList dtos;

	TrainItemClickListener(LeftNewDtoActivity trainDetailActiviy,
			ArrayList dtos) {
		this.activity = trainDetailActiviy;
		this.dtos = dtos;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes dtos directly, so dtos must hold the same items in the same order as
		// the list the adapter shows.
		LeftNewDTO dto = (LeftNewDTO) dtos.get(position);
		TrainDetailActiviy.launch(activity, dto, activity.trainDate);
	}
}
