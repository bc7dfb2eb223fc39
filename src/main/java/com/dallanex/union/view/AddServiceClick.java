/*
 * Handles a click on the add-service control by starting plugin activation with an ActionCallback,
 * which calls back into openAddService when activation reports an error. openAddService opens the
 * add-service screen at once when LoadingActivity.sessionActive is set. Otherwise it builds a
 * service list request that shows a loading dialog and has a ServiceListCallback as its listener.
 * That callback refreshes the list and then opens the same screen.
 */
package com.dallanex.union.view;

import android.view.View;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.main.AddServiceActivity;
import com.dallanex.union.request.ServiceListRequest;
import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

/**
 * 添加服务点击事件
 */
class AddServiceClick implements View.OnClickListener {
	
	final ServiceListview listview;

	AddServiceClick(ServiceListview listview) {
		this.listview = listview;
	}

	@Override
	public void onClick(View v) {
		//进行插件加载，调用进入插件加载页面
		PluginInitializer.startActivation(listview.context, new ActionCallback(this));
		
	}
	
	/**
	 * 进入添加服务页面
	 */
	final void openAddService() {
		//如果当前已经存在服务列表则直接进入添加服务界面
		if(LoadingActivity.sessionActive){
			Logger.logMessage("获取列表成功了,进入添加服务页面");
			AddServiceActivity.start(listview.context);
		}else{//如果不存在先发起网络获取列表请求
			Logger.logMessage("获取列表失败则发起 网络请求");
			ServiceListRequest request = new ServiceListRequest(listview.context);
			request.showLoadingDialog(true);
			request.setListener(new ServiceListCallback(this));
		}
	}
}
