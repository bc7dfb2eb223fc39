/*
 * Collects a card number, checks it, and runs AddCardSubmitRunnable on a new thread while a
 * loading dialog is shown. The number is refused with a dialog when it is already in
 * AppState.boundPanItems, and with a toast when boundPans has reached AppState.maxBindCardCount.
 * handleBindResult parses a reply string held in a ValueHolder and then opens the debit or credit
 * form, the re-login screen or an error dialog. The fromWhere extra is a string resource id, not
 * an index, and it decides whether onResume reloads the bound-card list and whether the bind is
 * marked as coming from the common bind-card flow.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.LeadBindCardEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankInfoEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.PanInfoParseState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

import java.util.List;

/**
 * 添加卡
 */
public class AddCardActivity extends BaseTitleActivity implements View.OnClickListener {

	private Button                    nextButton;
	EditText cardNumEditText;
	ImageView                 clearButton;
	private RelativeLayout            cardNumLayout;

	boolean enabled = true;
	/**
	 * This field is static, so every instance shares it. It is true from onResume until onStop.
	 */
	static boolean resumed = false;

	List                boundPans;

	private final int modeCode = 1;

	private final int requestCodeCheck        = 7777;
	private final int requestCodeSecond       = 8888;
	private final int requestCodeThird        = 9999;
	
	/**
	 * Holds the string resource id of the caller. It stays -1 until onResume reads the extra.
	 */
	private int fromWhere = -1;
	AlertDialog       loadingDialog;
	
	Handler uiHandler = new AddCardHandler(this);
	
	
	
	/**
	 * fromwhere should be a string resource id, because onResume and handleBindResult compare it
	 * with the id of plugin_unionpay_more_cardmanager.
	 */
	public static void start(Context context,int fromwhere) {
		Intent intent = new Intent(context, AddCardActivity.class);
		intent.putExtra("fromWhere", fromwhere);
		context.startActivity(intent);
	}

	/**
	 * A null parse result leaves the screen unchanged. Otherwise the card fields are copied into a
	 * LeadBindCardEntity marked as not coming from an order transaction. When
	 * handleSpecialErrorCode reports that it has handled respCode, nothing else runs.
	 */
	void handleBindResult(ValueHolder result) {
		
		PanBankInfoEntity tradeInfo = new PanInfoParseState().parse((String) result.getValue());
		
		LeadBindCardEntity bindInfo = new LeadBindCardEntity();

		if (tradeInfo != null) {

			bindInfo.setBindPan(tradeInfo.getPan());
			bindInfo.setBindPanBank(tradeInfo.getPanBank());
			bindInfo.setBindPanType(tradeInfo.getPanType());
			bindInfo.setBindPanPhoneNum(tradeInfo.getPayPhoneNum());
			bindInfo.setBindPanPayTips(tradeInfo.getPayTips());
			bindInfo.setIsFromOrderTransaction(false);

			String respCode = tradeInfo.getRespCode();
			
			if(!PluginUiUtils.handleSpecialErrorCode(respCode, AddCardActivity.this)) {

				// On success, bindCardPending is cleared. The entity is flagged as common
				// bind-card only when fromWhere equals the card-manager resource id. Pan type "01"
				// opens the debit form and "00" opens the credit form; any other type opens
				// neither.
				if ("0000".equals(respCode)) {

					AppState.bindCardPending = false;
					
					if(fromWhere == getResources().getIdentifier("plugin_unionpay_more_cardmanager",
							"string", getPackageName()))
					{
						bindInfo.setIsFromCommonBindCard(true);	
					}
					else{
						bindInfo.setIsFromCommonBindCard(false);	
					}
					if(tradeInfo.getPanType().equals("01"))
						AddDebitCardActivity.start(AddCardActivity.this, bindInfo);
					else if(tradeInfo.getPanType().equals("00"))
					{						
						AddCreditCardActivity.start(AddCardActivity.this, bindInfo);
					}
					
				} else if ("5309".equals(respCode)) {
					PluginUiUtils.openReLoginActivity(AddCardActivity.this);			
					AppState.reLoginState = 1;
				} else {
					
					PluginUiUtils.showConfirmDialog(
						AddCardActivity.this,
						tradeInfo.getRespDesc(),
						"",
						getString(getResources()
								.getIdentifier("plugin_unionpay_more_changepwd_submit_result",
										"string", getPackageName())), "",
						new AddCardDialogListener(AddCardActivity.this), null, false); 
				}
			}
		}

	}

	/**
	 * Compares the space-free number for exact equality with each AppState.boundPanItems pan. Returns
	 * false when that list is null or empty. pan must not be null.
	 */
	private boolean containsPan(String pan) {
		boolean bl = false;
		if (AppState.boundPanItems != null && !AppState.boundPanItems.isEmpty()) {
			for (PanItem card : (List<PanItem>) AppState.boundPanItems) {
				if (pan.equals(card.getPan())) {
					bl = true;
				}
			}
		}

		return bl;
	}

	/**
	 * The dialog is shown on the UI thread before the runnable starts, so it is already visible
	 * while the work runs off the main thread.
	 */
	private void startBindTask() {
		showLoadingDialog();
		new Thread(new AddCardSubmitRunnable(this)).start();
	}


	private void findViews() {
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);
		
		
		nextButton = (Button) this.findViewById(getResources().getIdentifier(
				"morepage_cardmanage_addcard_next_btn", "id", this.getPackageName()));
		cardNumEditText = (EditText) this.findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_cardmanage_addcard_cardnum_et", "id",
				this.getPackageName()));

		clearButton = (ImageView) this.findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_cardmanage_addcard_cardnumdel_btn", "id",
				this.getPackageName()));
		cardNumLayout = (RelativeLayout) this.findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_cardmanage_addcard_cardnum_rl",
						"id", this.getPackageName()));
	}

	private void bindClickListeners() {
		nextButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
	}

	private void bindTextListeners() {
		cardNumEditText.addTextChangedListener(new BankCardFormatWatcher(this));
		cardNumEditText.setOnFocusChangeListener(new CardNumberFocusListener(this));
	}


	/**
	 * Builds the dialog if findViews has not done so, and shows it only if it is not already
	 * showing. The loading layout is set only after show(), because an AlertDialog sets up its own
	 * window content when it is first shown and would replace a layout set earlier.
	 */
	private void showLoadingDialog(){
		if(null == loadingDialog){
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
		loadingDialog.getWindow().setContentView(getResources().getIdentifier("plugin_unionpay_dialog_loading","layout",getPackageName())); 
	}
	
	
	/**
	 * Unlike AboutActivity, this override does not call super.goBack. It only finishes the screen
	 * through ActivityStack.
	 */
	@Override
	public void goBack(){
		ActivityStack.finishActivity(getLocalClassName());
	}
	
	@Override
	public void onClick(View v) {
		// The clear button hides its own icon and empties the field.
		if (v == clearButton) {
			clearButton.setVisibility(View.GONE);
			cardNumEditText.setText("");
		} else if (v == nextButton) {
			// The checks run in this order: format, already bound, then count limit. Example: with
			// maxBindCardCount 5 and five entries in boundPans the toast shows; with four entries
			// the bind starts. When boundPans is null, the limit check is skipped and the bind
			// starts.
			if (InputValidator.checkCard(cardNumEditText)) {
				// Spaces are removed before the exact comparison with the stored pans.
				if (containsPan(ValidateUtils.removeSpaces(cardNumEditText
						.getText().toString()))) {
					PluginUiUtils.showConfirmDialog(
						AddCardActivity.this,
						getString(getResources()
								.getIdentifier("plugin_unionpay_more_cardmanage_cardnum_rebind_tip",
										"string", getPackageName())),
						"",
						getString(getResources()
								.getIdentifier("plugin_unionpay_more_changepwd_submit_result",
										"string", getPackageName())), "",
						new EmptyDialogListener(AddCardActivity.this), null,false);
				} else if (boundPans != null) {
					if (boundPans.size() < AppState.maxBindCardCount) {
						startBindTask();
					} else {
						
						Toast.makeText(this, getString(
							getResources().
								getIdentifier("plugin_unionpay_more_cardmanage_prompt_bindBankCardMax", 
								"string", 
								getPackageName())),
								Toast.LENGTH_LONG).show();
					}
				} else {
						startBindTask();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		setTitleText(getString(R.string.plugin_unionpay_more_cardmanage_addcard));
		setContentView(R.layout.plugin_unionpay_activity_more_cardmanage_addcard);
		ActivityStack.addActivity(this);

		findViews();
		bindClickListeners();
		bindTextListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only the first key-down of a press finishes the screen. The event still reaches super
		// afterwards.
		case KeyEvent.KEYCODE_BACK: //监控返回键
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
		
		resumed = true;

		// Set on every resume, not only the first one.
		AppState.addCardEntered = true;

        fromWhere = getIntent().getIntExtra("fromWhere", getResources().getIdentifier("plugin_unionpay_Back",
				"string", getPackageName()));
		
        
        // The bound-card list is reloaded on each resume unless the caller passed the card-manager
        // resource id. A missing extra defaults to the id of plugin_unionpay_Back, which also
        // causes a reload.
        if(fromWhere != getResources().getIdentifier("plugin_unionpay_more_cardmanager",
				"string", getPackageName())){
        	//刷新卡列表
        	new BindListLoadTask(AddCardActivity.this, AddCardActivity.this.getApplicationContext()).execute("");
        }
        
		// The number field is emptied on every resume, so a number typed before the screen was
		// left is not kept.
		cardNumEditText.setText("");
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

}
