/*
 * Shows one saved bank card, passed as a PanItem under the "keyPan" extra, with its bank logo,
 * formatted number and masked phone. Unbinding shows a loading dialog, encrypts a comma-joined
 * card record into AppState.encryptedBindCard and starts CardDetailLoadTask on a new thread.
 * handleDeleteResponse parses a delete reply and either leaves the screen or shows an error. The
 * static isForeground flag is true between onResume and onStop.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanDeleteEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.DeleteCardRequest;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

public class CardDetailActivity extends BaseTitleActivity {
	AlertDialog dialog;
	Handler unbindHandler = new CardDetailHandler(this);
	static Boolean isForeground = Boolean.valueOf(false);
	private PanItem panItem;
	
	// Falls back to the default bank id when the id is not in the bank map.
	public static String normalizeBankId(String bankId, Context context) {
		String[] arrayOfString = context.getResources().getStringArray(
				R.array.bank_map_id);
		int i = 0;
		for (;;) {
			if (i >= arrayOfString.length) {
				bankId = "00000000";
				break;
			}
			if (arrayOfString[i].equals(bankId)) {
				break;
			}
			i += 1;
		}
		return bankId;
	}

	/**
	 * The key "keyPan" must match the one readPanItem reads.
	 */
	public static void start(Activity currentActivity, PanItem pan)
	{
		Intent intent = new Intent(currentActivity, CardDetailActivity.class);
		intent.putExtra("keyPan", pan);
		currentActivity.startActivity(intent);
	}

	/**
	 * Parses the reply text into a PanDeleteEntity. "0000" leaves the screen via goBack.
	 * PluginUiUtils.handleSpecialErrorCode gets the next chance and ends handling if it returns
	 * true. "5309" opens re-login and sets AppState.reLoginState to 1. Otherwise a dialog appears
	 * only when respDesc is non-blank, so a failure without a description shows nothing.
	 */
	void handleDeleteResponse(ValueHolder valueHolder) {
		PanDeleteEntity entity = new DeleteCardRequest()
				.parse((String) valueHolder.getValue());
		String deleteCardState = entity.getRespCode();
		if ("0000".equals(deleteCardState)) {
			goBack();
			return;
		}
		if (PluginUiUtils.handleSpecialErrorCode(deleteCardState, this)) {
			return;
		}
		if ("5309".equals(deleteCardState)) {
			PluginUiUtils.openReLoginActivity(this);
			AppState.reLoginState = 1;
			return;
		}
		if (ValidateUtils.isNotBlank(entity.getRespDesc())) {
			PluginUiUtils.showConfirmDialog(
							this,
							entity.getRespDesc(),
							"",
							getString(getResources()
									.getIdentifier(
											"plugin_unionpay_more_changepwd_submit_result",
											"string", getPackageName())), "",
							new CardDetailDismissListener(this), null,
							false);
		}
	}

	private void readPanItem() {
		panItem = (PanItem) getIntent().getSerializableExtra("keyPan");
	}

	/**
	 * Needs panItem, which is why onCreate calls readPanItem first. The card name is the bank name
	 * followed by the label from codeToCardType, and the logo drawable is looked up by name from
	 * the normalized bank id.
	 */
	private void initViews() {
		Button unbindButton = (Button) findViewById(R.id.btn_unbind);
		TextView cardNoTv = (TextView) findViewById(R.id.cardNoTv);
		TextView cardNameTv = (TextView) findViewById(R.id.cardNameTv);

		StringBuilder cardNameBuilder = new StringBuilder(String.valueOf(panItem.getPanBank()))
				.append(PluginUiUtils.codeToCardType(panItem.getPanType()));
		cardNameTv.setText(cardNameBuilder.toString());

		ImageView cardLogoIv = (ImageView) findViewById(R.id.cardLogoIv);
		String bankImgName = "card_bank_"
				+ normalizeBankId(panItem.getPanBankId(), this);
		Logger.logMessage("银行图片名称" + bankImgName);
		cardLogoIv.setImageResource(getResources().getIdentifier(bankImgName,
				"drawable", getPackageName()));

		cardNoTv.setText(PluginUiUtils.formatCardNumber(panItem.getPan()));
		((TextView) findViewById(R.id.cardPhoneTv)).setText(ValidateUtils
				.maskPhone(panItem.getMobileNumber()));
		unbindButton.setOnClickListener(new CardDetailRefreshClickListener(
				this));
	}

	/**
	 * Shows the dialog before replacing its window content with the loading layout, so that the
	 * alert's default content does not overwrite it.
	 */
	private void showLoadingDialog() {
		if (this.dialog == null) {
			this.dialog = new AlertDialog.Builder(this).create();
			this.dialog.setCancelable(true);
		}
		if ((this.dialog != null) && (this.dialog.isShowing() == false)) {
			this.dialog.show();
		}
		this.dialog.getWindow().setContentView(
				getResources()
						.getIdentifier("plugin_unionpay_dialog_loading",
								"layout", getPackageName()));
	}

	/**
	 * Builds the record pan,bindId,bank,bankId,typeLabel,isDefault and encrypts it into
	 * AppState.encryptedBindCard. typeLabel is the credit-card string for type "00" and the
	 * debit-card string for any other type. panItem's type must be non-null because equals is
	 * called on it. If encryption throws, the trace is printed and the load task still starts.
	 */
	final void requestUnbind() {
		showLoadingDialog();
		String cardType = panItem.getPanType();
		if (cardType.equals("00")) {
			try {
				AppState.encryptedBindCard = CardEncryptor
						.encrypt(new StringBuilder(String
								.valueOf(panItem.getPan())).append(",")
								.append(panItem.getBindId()).append(",")
								.append(panItem.getPanBank()).append(",")
								.append(panItem.getPanBankId()).append(",")
								.append(CardDetailActivity.this.getString(R.string.plugin_unionpay_more_cardmanage_creditcard))
								.append(",").append(panItem.getIsDefault())
								.toString());
			} catch (Resources.NotFoundException notFoundException) {
				notFoundException.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			try {
				AppState.encryptedBindCard = CardEncryptor
						.encrypt(new StringBuilder(String
								.valueOf(panItem.getPan())).append(",")
								.append(panItem.getBindId()).append(",")
								.append(panItem.getPanBank()).append(",")
								.append(panItem.getPanBankId()).append(",")
								.append(CardDetailActivity.this.getString(R.string.plugin_unionpay_more_cardmanage_debitcard))
								.append(",").append(panItem.getIsDefault())
								.toString());
			} catch (Resources.NotFoundException notFoundException) {
				notFoundException.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		new Thread(new CardDetailLoadTask(this)).start();
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	/**
	 * readPanItem must run before initViews, which reads panItem.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carddetail);
		readPanItem();
		initViews();
		setTitleText("我的银行卡");
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = Boolean.valueOf(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = Boolean.valueOf(false);
	}
}
