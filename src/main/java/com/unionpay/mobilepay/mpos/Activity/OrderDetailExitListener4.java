package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class OrderDetailExitListener4 implements DialogInterface.OnClickListener {
  final OrderDetailActivity orderDetailActivity;

  OrderDetailExitListener4(OrderDetailActivity activity) {
    orderDetailActivity = activity;
  }

  /**
   * Only a positive click dismisses the dialog and finishes the order detail activity. Other
   * buttons fall through and do nothing.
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
