/*
 * Handler for an AdvertisingInfoActivity: message 0 shows its progress dialog and message 1
 * dismisses it, and both are skipped while the handling thread is interrupted.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Handler;
import android.os.Message;

class AdvertisingInfoHandler extends Handler {

	final AdvertisingInfoActivity activity;

	AdvertisingInfoHandler(AdvertisingInfoActivity advertisingInfoActivity) {
		activity = advertisingInfoActivity;
	}

	public void handleMessage(Message msg) {
		if (!(Thread.currentThread().isInterrupted())) {
			switch (msg.what) {
			case 0:
				activity.progressDialog.show();
				break;
			case 1:
				activity.progressDialog.dismiss();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
