/*
 * Dialog button listener that empties macEdit, hides its clear icon with GONE and puts focus back
 * on macEdit, so the field is ready for new input.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import android.view.View;

class ClearPanClickListener implements DialogInterface.OnClickListener {
    final AddDebitCardActivity activity;
    ClearPanClickListener(AddDebitCardActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        this.activity.macEdit.setText("");
        this.activity.macClearIcon.setVisibility(View.GONE);
        this.activity.macEdit.requestFocus();
    }
}
