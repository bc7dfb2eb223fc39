/*
 * Ends OrderDetailActivity when the user confirms a dialog shown there, closing the dialog first.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class OrderDetailErrorExitListener implements DialogInterface.OnClickListener {
  /**
   * The activity that finish() is called on; it is set once in the constructor.
   */
  final OrderDetailActivity orderDetailActivity;

  OrderDetailErrorExitListener(OrderDetailActivity activity) {
    orderDetailActivity = activity;
  }

  /**
   * Finishing happens only for BUTTON_POSITIVE. Negative and neutral clicks leave the screen open.
   */
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialogInterface.dismiss();
        orderDetailActivity.finish();
        break;
      default:
        break;
    }
  }
}
