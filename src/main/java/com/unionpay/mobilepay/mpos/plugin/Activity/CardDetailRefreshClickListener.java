/*
 * View click listener whose every tap calls requestUnbind on the card-detail activity it holds.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class CardDetailRefreshClickListener implements View.OnClickListener {
    final CardDetailActivity activity;
    CardDetailRefreshClickListener(CardDetailActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        this.activity.requestUnbind();
    }
}
