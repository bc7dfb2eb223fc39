/*
 * Listener for the service list request that AddServiceClick sets up. A failure shows a tip dialog
 * on the list's context. A success first refreshes the list view with the returned entries and
 * then opens the add-service screen.
 */
package com.dallanex.union.view;

import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.main.AddServiceActivity;
import com.dallanex.union.request.ServiceListListener;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

/**
 * 获取最新列表回调处理
 */
class ServiceListCallback implements ServiceListListener {
	
	final AddServiceClick clickHandler;
	ServiceListCallback(AddServiceClick clickHandler) {
		this.clickHandler = clickHandler;
	}
	@Override
	public void onFailure(Message msg) {
		//获取服务列表错误则弹窗提示
		UiUtils.showTipDialog(clickHandler.listview.context, R.string.net_dialog_faile_servicelist);
		
	}

	@Override
	public void onServiceList(ServiceListEntity entity) {
		//获取列表成功则更新列表
		Logger.logMessage("网络获取列表成功则更新列表");
		// The list is refreshed before the screen starts, so the list behind it already holds the
		// fetched entries.
		clickHandler.listview.updateViewByServiceList(clickHandler.listview.lv, entity.getList());
		Logger.logMessage("进入添加服务页面");
		//跳转到添加服务页面去
		AddServiceActivity.start(clickHandler.listview.context);
	}
}
