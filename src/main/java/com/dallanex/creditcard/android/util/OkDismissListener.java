/*
 * Dialog click listener that dismisses its dialog; showAlertDialog attaches it to OK.
 */
package com.dallanex.creditcard.android.util;

import android.content.DialogInterface;

class OkDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
