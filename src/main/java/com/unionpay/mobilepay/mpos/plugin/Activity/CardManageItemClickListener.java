/*
 * Handles a tap on the card list by reading the PanItem at that position from the activity's
 * adapter. When needReturnSelectedBank is set, the item goes back to the caller as the "bind"
 * extra with RESULT_OK and the activity finishes. Otherwise the card-detail screen opens for that
 * item. The cast assumes that every adapter item is a PanItem.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;

class CardManageItemClickListener implements AdapterView.OnItemClickListener {
    final CardManageActivity activity;
    CardManageItemClickListener(CardManageActivity activity) {
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        PanItem panItem = (PanItem) this.activity.cardAdapter.getItem(position);
        if (this.activity.needReturnSelectedBank) {
            // The launching intent itself is reused as the result data, so any extras it came with
            // are returned alongside "bind".
            Intent data = this.activity.getIntent();
            data.putExtra("bind", panItem);
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
            // The return keeps the detail screen from also opening after finish().
            return;
        }
        CardDetailActivity.start(this.activity, panItem);
    }
}
