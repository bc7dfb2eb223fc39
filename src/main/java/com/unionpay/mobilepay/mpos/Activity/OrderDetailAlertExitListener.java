/*
 * Confirm handler for an alert on OrderDetailActivity that closes the dialog and leaves the detail
 * screen together.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class OrderDetailAlertExitListener implements DialogInterface.OnClickListener {
  final OrderDetailActivity orderDetailActivity;

  OrderDetailAlertExitListener(OrderDetailActivity activity) {
    orderDetailActivity = activity;
  }

  /**
   * Only a positive click dismisses the dialog and finishes the order detail activity. Other
   * buttons fall through and do nothing.
   */
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // Dismissed first so the dialog does not outlive the finishing activity's window.
        dialogInterface.dismiss();
        orderDetailActivity.finish();
        break;
      default:
        break;
    }
  }
}
