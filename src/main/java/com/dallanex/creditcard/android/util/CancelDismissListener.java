/*
 * Dialog click listener that only dismisses the dialog it was attached to, whichever button fired.
 */
package com.dallanex.creditcard.android.util;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
