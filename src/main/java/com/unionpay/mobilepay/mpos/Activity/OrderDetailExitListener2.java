package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class OrderDetailExitListener2 implements DialogInterface.OnClickListener {
  final OrderDetailActivity orderDetailActivity;

  OrderDetailExitListener2(OrderDetailActivity activity) {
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
        orderDetailActivity.finish();
        break;
      default:
        break;
    }
  }
}
