/*
 * Receives a train's route for TrainDetailActiviy. It dismisses the loading dialog first, then
 * shows a failure toast if the stop list or the start station is null. Otherwise it passes both to
 * bindTrains.
 */
package com.dallanex.union.main;

import java.util.ArrayList;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.TrainRouteCallback;
import com.dallanex.union.tdb.data.TrainStartStation;

class TrainQueryCallback implements TrainRouteCallback {
    final TrainDetailActiviy activity;

    TrainQueryCallback(TrainDetailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onTrainRouteLoaded(ArrayList trainStops, TrainStartStation trainStartStation) {
        activity.loadingHelper.dismissLoadingDialog();
        if (trainStops == null || trainStartStation == null) {
            UiUtils.showToast(activity, "查询失败");
            return;
        }
        activity.bindTrains(trainStartStation, trainStops);
    }
}
