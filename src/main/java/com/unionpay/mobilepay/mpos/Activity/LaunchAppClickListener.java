/*
 * On each click, reads the launch URL, package name and download URL from the activity's merchant
 * entity at that moment and passes all three to the activity's downloadAndLaunch.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

class LaunchAppClickListener implements View.OnClickListener{
	final MerchantDetailActivity activity;
	LaunchAppClickListener(MerchantDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View view) {
		String url=activity.merchantEntity.getLaunchUrl();
		String packageName=activity.merchantEntity.getPackageName();
		String downloadUrl=activity.merchantEntity.getDownloadUrl();
		activity.downloadAndLaunch(url,packageName,downloadUrl);//调用下载并且启动其他客户端
	}
}
