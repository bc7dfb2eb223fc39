/*
 * Positive-button handler for a dialog on OrderDetailActivity; confirming closes the dialog and
 * ends the detail screen.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class OrderDetailEmptyExitListener implements DialogInterface.OnClickListener {
  final OrderDetailActivity orderDetailActivity;

  OrderDetailEmptyExitListener(OrderDetailActivity activity) {
    orderDetailActivity = activity;
  }

  /**
   * The positive button dismisses the dialog and closes the order detail screen. Every other
   * button is ignored.
   */
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialogInterface.dismiss();
        // finish() returns the user to the previous screen in the back stack.
        orderDetailActivity.finish();
        break;
      default:
        break;
    }
  }
}
