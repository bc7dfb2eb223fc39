/*
 * Handles the install prompt's positive button: closes the dialog, then opens the activity's
 * download URL with a view intent so the system chooses an app to show it.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class InstallPromptConfirmListener implements DialogInterface.OnClickListener{
	final MerchantDetailHandler parent;
	InstallPromptConfirmListener(MerchantDetailHandler parent){
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
		String url = parent.activity.downloadUrl;
		// If parsing the URL or starting the intent throws, a long toast reports the failed
		// download and message 4 makes the handler show its store-connection toast as well.
		try {
			Uri uri = Uri.parse(url);  
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	        parent.activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(parent.activity, "下载商户应用失败！", Toast.LENGTH_LONG).show();
			parent.activity.handler.sendEmptyMessage(4);
		}
	}
}
