/*
 * Shows the details of a newly bound card, read in onResume from the LeadBindCardEntity passed as
 * the bindEntity extra, and decides where each button leads. The success and card-list buttons
 * finish screens of the add-card flow through ActivityStack. Their targets depend on
 * EnvironmentConfig.enabled, on whether the bind began in an order transaction and, for order
 * transactions with the flag set, on AppState.comeFrom. Because the entity is only assigned in
 * onResume, every click handler relies on onResume having run first.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Entity.LeadBindCardEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

public class AddCardSucActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout topLayout;
	private Button       successButton,cardListButton;
	private Button       quitButton;
	private ImageButton         moreButton;
	private TextView     panBankText , panTypeText ,panText ,mobileText ;
	
	/**
	 * Assigned from the intent on every onResume, which in the normal lifecycle comes before any
	 * click.
	 */
	private LeadBindCardEntity bindEntity;
	
	private void findViews() {
		quitButton = (Button) findViewById(getResources().getIdentifier("quitPayBtn", "id",
				getPackageName()));
		moreButton = (ImageButton) findViewById(getResources().getIdentifier("allpageMoreBtn",
				"id", getPackageName()));
		
		topLayout = (RelativeLayout)findViewById(getResources().getIdentifier("addcard_suc_topRl",
				"id", getPackageName()));
		
		cardListButton = (Button) findViewById(getResources().getIdentifier("plugin_unionpay_CardManageView_cardlist_btn",
				"id", getPackageName()));
		
		panBankText = (TextView) findViewById(getResources().getIdentifier("morepage_cardmanage_addcard_success_panBank_tv",
				"id", getPackageName()));
		
		panTypeText = (TextView) findViewById(getResources().getIdentifier("morepage_cardmanage_addcard_success_panType_tv",
				"id", getPackageName()));
		panText = (TextView) findViewById(getResources().getIdentifier("morepage_cardmanage_addcard_success_pan_tv",
				"id", getPackageName()));
		mobileText = (TextView) findViewById(getResources().getIdentifier("morepage_cardmanage_addcard_success_mobile_tv",
				"id", getPackageName()));
		
		successButton = (Button) this.findViewById(getResources().getIdentifier(
				"btnAddCardSuccess", "id", this.getPackageName()));

		quitButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
        cardListButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Quit asks for confirmation, and both the confirm listener and the dismiss listener
		// receive this activity.
		if (v == quitButton) {
			PluginUiUtils.showConfirmDialog(this, getString(getResources()
					.getIdentifier("plugin_unionpay_orderpay_exitpay_text",
							"string", getPackageName())), "", getString(
					getResources().getIdentifier(
							"plugin_unionpay_orderpay_exitpay_ok", "string",
							getPackageName())),  getString(
					getResources().getIdentifier(
							"plugin_unionpay_orderpay_exitpay_cancel", "string",
							getPackageName())),new AddCardSucHomeListener(this),
					new AddCardSucDismissListener(this),true);
			
		} else if (v == moreButton) {
			// The more button opens MoreActivity and passes the resource id of
			// plugin_unionpay_RegisterView_addCard as its origin.
			MoreActivity.start(AddCardSucActivity.this, getResources().getIdentifier("plugin_unionpay_RegisterView_addCard",
					"string", getPackageName()));
		} else if (v == successButton) {
			// With EnvironmentConfig.enabled, an order-transaction bind is routed by
			// AppState.comeFrom, and any other bind finishes the add-card screens plus
			// RegisterActivity. Without the flag, an order-transaction bind only resets plugin
			// state, and any other bind finishes three screens.
			if(EnvironmentConfig.enabled)
			{
				
				LogUtil.log("################################CLIENT_FROM_WHERE="+bindEntity.getIsFromOrderTransaction());

				if(bindEntity.getIsFromOrderTransaction())
				{
					try {
						// Wap and Sms origins open redirectUrl in a viewer and then reset plugin
						// state. Wap with a blank URL does nothing beyond the finally block. Sms
						// with a blank URL broadcasts the home-page intent instead.
						if(AppState.comeFrom!=null && "ComeFrom_Wap".equals(AppState.comeFrom))
						{			
							//跳转到wap页面
							if(ValidateUtils.isNotBlank(AppState.redirectUrl))
							{
								String callUrl = AppState.redirectUrl;		
								Uri uri = Uri.parse(callUrl);
								
								startActivity(new Intent(Intent.ACTION_VIEW,uri));
								
								//SDK 状态重置操作
								PluginInitializer.resetState(getApplicationContext());
								
							}
							
						}else if(AppState.comeFrom!=null && "ComeFrom_OrderManage".equals(AppState.comeFrom))
						{	
							// The OrderManage origin only finishes the flow's screens, and the
							// finally block below then makes the same four calls.
							LogUtil.log("################################ComeFrom_OrderManage="+AppState.comeFrom);
							ActivityStack.finishActivity(AddCardSucActivity.this.getLocalClassName());
							ActivityStack.finishActivity(AddCardActivity.class.getName());				
							ActivityStack.finishActivity(AddDebitCardActivity.class.getName());
							ActivityStack.finishActivity(AddCreditCardActivity.class.getName());
							
							
							
						}else if(AppState.comeFrom!=null && "ComeFrom_Sms".equals(AppState.comeFrom))
						{
							if(ValidateUtils.isNotBlank(AppState.redirectUrl))
							{
								String callUrl = AppState.redirectUrl;		
								Uri uri = Uri.parse(callUrl);
								
								startActivity(new Intent(Intent.ACTION_VIEW,uri));  
								//SDK 状态重置操作
								PluginInitializer.resetState(getApplicationContext());
							}else
							{
								sendBroadcast(new Intent(
										"com.unionpay.mobilepay.mpos.starthomepage"));
							}
						}else
						{
							// A null or unrecognised comeFrom broadcasts the home-page intent.
							sendBroadcast(new Intent(
									"com.unionpay.mobilepay.mpos.starthomepage"));
						}
						
					} catch (Exception ee) {
						// An exception from opening the URL or from resetting state is printed,
						// and the finally block still finishes the four screens.
						ee.printStackTrace();
					}finally{
						ActivityStack.finishActivity(AddCardSucActivity.this.getLocalClassName());
						ActivityStack.finishActivity(AddCardActivity.class.getName());				
						ActivityStack.finishActivity(AddDebitCardActivity.class.getName());
						ActivityStack.finishActivity(AddCreditCardActivity.class.getName());
					}
				}else
				{
					// A bind outside an order transaction also finishes RegisterActivity.
					ActivityStack.finishActivity(AddCardSucActivity.this.getLocalClassName());
					ActivityStack.finishActivity(AddCardActivity.class.getName());				
					ActivityStack.finishActivity(AddDebitCardActivity.class.getName());
					ActivityStack.finishActivity(AddCreditCardActivity.class.getName());
					ActivityStack.finishActivity(RegisterActivity.class.getName());
				}
				
			}else
			{
				if(bindEntity.getIsFromOrderTransaction())
				{
					//SDK 状态重置操作
					PluginInitializer.resetState(getApplicationContext());
				}
				else
				{
					ActivityStack.finishActivity(AddCardSucActivity.this.getLocalClassName());
					ActivityStack.finishActivity(AddCardActivity.class.getName());
					ActivityStack.finishActivity(RegisterActivity.class.getName());					
				}
			}
		}else if(v==cardListButton){
			
			// The flow's screens are finished before CardManageActivity starts. Every branch
			// passes the resource id of plugin_unionpay_Back, except a non-order bind with
			// EnvironmentConfig.enabled off, which passes plugin_unionpay_more_title_text.
			ActivityStack.finishActivity(AddCardSucActivity.this.getLocalClassName());
			ActivityStack.finishActivity(AddCardActivity.class.getName());
			ActivityStack.finishActivity(RegisterActivity.class.getName());
			
			if(EnvironmentConfig.enabled)
			{
				if(bindEntity.getIsFromOrderTransaction())									
				{
					CardManageActivity.start(AddCardSucActivity.this, getResources().getIdentifier("plugin_unionpay_Back",
							"string", getPackageName()));
				}else
				{
					CardManageActivity.start(AddCardSucActivity.this, getResources().getIdentifier("plugin_unionpay_Back",
							"string", getPackageName()));
				}
				
			}else
			{
				if(bindEntity.getIsFromOrderTransaction())
				{
					CardManageActivity.start(AddCardSucActivity.this, getResources().getIdentifier("plugin_unionpay_Back",
							"string", getPackageName()));
				}
				else
				{
					CardManageActivity.start(AddCardSucActivity.this, getResources().getIdentifier("plugin_unionpay_more_title_text",
							"string", getPackageName()));
				}	
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before setContentView, because Android rejects a window feature request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(getResources().getIdentifier("plugin_unionpay_activity_more_cardmanage_addcard_success",
				"layout", getPackageName()));
		
		// Registered so that the ActivityStack.finishActivity calls in this class can close it.
		ActivityStack.addActivity(this);
		
		findViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控返回键
			if (event.getRepeatCount() == 0) {
				ActivityStack.finishActivity(getLocalClassName());
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();				
	    
		Intent intent = getIntent();
		
		// The top layout is hidden whenever EnvironmentConfig.enabled is set and shown otherwise.
		if(EnvironmentConfig.enabled)
		{
			topLayout.setVisibility(View.GONE);
		}else
		{
			topLayout.setVisibility(View.VISIBLE);
		}
		// The entity is read again on every resume. The card-list button is hidden for binds from
		// the common bind-card flow.
		bindEntity = (LeadBindCardEntity) intent.getExtras().get("bindEntity");
		if(bindEntity.getIsFromCommonBindCard())
			cardListButton.setVisibility(View.GONE);
		else
			cardListButton.setVisibility(View.VISIBLE);
		
		panBankText.setText(bindEntity.getBindPanBank());
		
		// Pan type "01" shows 借记卡 (debit card); any other value shows 信用卡 (credit card).
		panTypeText.setText(bindEntity.getBindPanType().equals("01")?"借记卡":"信用卡");
		
		panText.setText(bindEntity.getBindPan());
		
		mobileText.setText(bindEntity.getBindPanPhoneNum());			
	}
}
