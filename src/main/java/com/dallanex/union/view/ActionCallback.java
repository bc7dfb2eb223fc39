/*
 * Callback for plugin activation: completion does nothing, while an error makes the click handler
 * run openAddService.
 */
package com.dallanex.union.view;

import com.unionpay.mobilepay.mpos.plugin.util.TaskCallback;

/**
 * 插件加载后操作
 */
class ActionCallback implements TaskCallback {
	
	final AddServiceClick clickHandler;

	ActionCallback(AddServiceClick clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onError() {
		clickHandler.openAddService();
	}

}
