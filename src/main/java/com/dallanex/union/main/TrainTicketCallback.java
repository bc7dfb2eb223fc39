/*
 * Passes a train's price result straight to TrainDetailActiviy.bindPrices. It leaves the loading
 * dialog alone.
 */
package com.dallanex.union.main;

import com.dallanex.union.ticket.DetailCallback;
import com.dallanex.union.tdb.data.TrainPrice;

class TrainTicketCallback implements DetailCallback {
    final TrainDetailActiviy activity;

    TrainTicketCallback(TrainDetailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailLoaded(TrainPrice price) {
        activity.bindPrices(price);
    }
}
