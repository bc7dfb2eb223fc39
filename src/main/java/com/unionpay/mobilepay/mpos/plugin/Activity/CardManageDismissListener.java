/*
 * Dialog button listener holding the card-manage activity; its empty onClick ignores both the
 * dialog and the button index.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class CardManageDismissListener implements DialogInterface.OnClickListener {
    final CardManageActivity activity;
    CardManageDismissListener(CardManageActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {}
}
