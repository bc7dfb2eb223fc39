/*
 * Dialog click listener, built with an AddCardHandler, whose click callback takes no action of its
 * own.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final AddCardHandler owner;

    EmptyDialogClickListener(AddCardHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
