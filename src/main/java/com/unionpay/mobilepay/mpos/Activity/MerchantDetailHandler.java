/*
 * Turns numeric message codes sent about the merchant detail screen into UI on the handler's
 * thread: an install prompt for code 1, failure toasts for codes 2 and 4, and dismissing the
 * progress dialog for code 3.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MerchantDetailHandler extends Handler {

	final MerchantDetailActivity activity;

	MerchantDetailHandler(MerchantDetailActivity activity){
		this.activity =	activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The activity's visibility flag is static, so while it is false every message is dropped
		// and no dialog or toast appears for a screen that is not shown.
		if(!MerchantDetailActivity.isVisible)
			return;
		switch (msg.what) {
		case 1:// 未找到第三方应用
			activity.progressDialog.dismiss();
			AlertDialog.Builder promptDialog = new AlertDialog.Builder(activity);
			promptDialog.setTitle("尚未安装该程序！");
			promptDialog.setMessage("尚未安装该程序，是否下载该程序？");
			promptDialog.setNegativeButton("否", new InstallPromptCancelListener(this));
			promptDialog.setPositiveButton("是", new InstallPromptConfirmListener(this));
			promptDialog.create().show();
			break;
		case 2:// 第三方应用启动失败
			Toast.makeText(activity, "启动商户客户端失败！", Toast.LENGTH_LONG).show();
			break;
		case 4:// 网页跳转失败
			Toast.makeText(activity, "无法连接到商城!", Toast.LENGTH_LONG).show();
			break;
		// Code 3 only dismisses the progress dialog and checks for null first, so it is harmless
		// when no dialog was created.
		case 3:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			break;
		}
	}
}
