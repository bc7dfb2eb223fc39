/*
 * Base class for order screens that send any new launch to LoadingActivity once orderPageClosed is
 * set, instead of building the page; otherwise each subclass builds its UI in init.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;

public abstract class OrderLaunchActivity extends BaseTitleActivity{
	public static boolean orderPageClosed = false;
	
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		// The incoming intent is reused with only its target class changed, so its extras reach
  		// LoadingActivity; finish() keeps this screen off the back stack.
  		if(orderPageClosed){
  			Logger.logMessage("订单支付页面已关闭，跳转到loading页面");
		    Intent it=getIntent();
		    it.setClass(this, LoadingActivity.class);
			
		    Logger.logMessage("oncreate置为true");
		    orderPageClosed=true;
		    LoadingActivity.rootClass = null;
			startActivity(it);
			finish();
		}else{
			init(savedInstanceState);
		}
	}
  
 	/**
 	 * Called from onCreate after super.onCreate, and only when no redirect happens.
 	 */
 	public abstract void init(Bundle savedInstanceState);
 	
	@Override
 	protected void onDestroy() {
  		super.onDestroy();
 	}
  
 	@Override
 	protected void onResume() {
  		super.onResume();
 	}
}
