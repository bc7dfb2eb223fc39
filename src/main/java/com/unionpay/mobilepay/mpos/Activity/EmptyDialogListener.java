/*
 * A dialog button listener that ignores every click, for buttons that need no action of their own.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

  EmptyDialogListener() {
  }

  public void onClick(DialogInterface dialog, int which) {
  }
}
