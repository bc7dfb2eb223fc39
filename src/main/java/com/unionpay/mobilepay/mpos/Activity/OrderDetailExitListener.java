package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

/**
 * Exit dialog listener for the order detail screen. Only the positive button dismisses the dialog
 * and finishes the activity.
 */
class OrderDetailExitListener implements DialogInterface.OnClickListener {
  final OrderDetailActivity orderDetailActivity;

  OrderDetailExitListener(OrderDetailActivity activity) {
    orderDetailActivity = activity;
  }

  public void onClick(DialogInterface dialogInterface, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialogInterface.dismiss();
        orderDetailActivity.finish();
        break;
      // Negative and neutral buttons do nothing here.
      default:
        break;
    }
  }
}
