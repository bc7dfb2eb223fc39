/*
 * Launches the merchant's own app if it is installed, and reports the outcome to the
 * MerchantDetailActivity handler.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

class MerchantAppLauncher implements Runnable {
  final MerchantDetailActivity merchantDetailActivity;

  MerchantAppLauncher(MerchantDetailActivity activity) {
    merchantDetailActivity = activity;
  }
  
  public void run() {
	// A missing package throws NameNotFoundException and leaves this null. That case becomes
	// message 1, "not installed".
	PackageInfo packageInfo =null ;
	   try {
		 packageInfo = merchantDetailActivity.getPackageManager().getPackageInfo(
		    merchantDetailActivity.merchantPackage, 0);
	  } catch (PackageManager.NameNotFoundException e) {
	   e.printStackTrace();
	 }
	if (packageInfo == null) {
	  merchantDetailActivity.handler.sendEmptyMessage(1);
	 }else
	{
	 try { 
	   // Message 3 goes out before the launch is tried. A failed launch also sends message 2, so
	   // the handler may get 3 and then 2.
	   merchantDetailActivity.handler.sendEmptyMessage(3);
	     Uri uri = Uri.parse(merchantDetailActivity.launchFlag);
	     Intent i = new Intent(Intent.ACTION_VIEW, uri);
	     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     merchantDetailActivity.startActivity(i);
	    } catch (Exception e) {
	     e.printStackTrace();
	     merchantDetailActivity.handler.sendEmptyMessage(2);
	    }
   }
  }
}
