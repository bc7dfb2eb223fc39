/*
 * Shows the user's bound bank cards in a list that ends with an "add card" row, with three static
 * launchers that pack the "fromWhere", "bind" and return-flag extras. Every onResume builds a new
 * card list and adapter. If the network is up, it shows a loading dialog and starts a background
 * task that is given this activity. handleBindListResponse parses a response string held in a
 * ValueHolder. On success it refills the list that the adapter wraps, and on failure it routes the
 * response code to error handling.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.GetPanBankBindListEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.adapter.CardListAdapter;
import com.unionpay.mobilepay.mpos.plugin.parser.BankCardService;
import com.unionpay.mobilepay.mpos.plugin.util.NetworkUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardManageActivity extends BaseTitleActivity implements View.OnClickListener
{
	private RelativeLayout deleteCardLayout;
	CardListAdapter cardAdapter;
	private ListView cardListView;
	private ImageView addCardView;
	private View addCardFooter;
	private TextView noBindCardText;
	/** 由哪个界面调过来 **/
	private int fromWhere = -1;

	WeakReference activityRef = null;
	AlertDialog loadingDialog;
	/**
	 * Becomes true only when the launching intent carries the extra keyed by
	 * extraNeedReturnSelectedBank, and only startForResult sets that extra.
	 */
	boolean needReturnSelectedBank = false;

	/**
	 * Replaced with a new list on every onResume; the adapter holds this same object, so filling
	 * it in place and notifying updates the rows.
	 */
	private List cardList;

	Handler handler = new CardManageHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new CardManageItemClickListener(this);

	/**
	 * Key shared by startForResult, which writes it, and onResume, which reads it.
	 */
	private static String extraNeedReturnSelectedBank = "isNeedReturnSelectedBank";

	/**
	 * The cast means banks must be a Serializable list implementation such as ArrayList, or a
	 * ClassCastException is thrown before anything starts.
	 */
	public static void startForResult(Activity activity, List banks, int fromWhere, int requestCode)
	{
		Intent intent = new Intent(activity, CardManageActivity.class);
		intent.putExtra("bind", (Serializable) banks);
		intent.putExtra("fromWhere", fromWhere);
		intent.putExtra(extraNeedReturnSelectedBank, true);

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sends neither the bank list nor the return flag, so needReturnSelectedBank stays false.
	 */
	public static void start(Context context, int fromWhere)
	{
		Intent intent = new Intent(context, CardManageActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	public static void startWithBanks(Context context, List banks, int fromWhere)
	{
		Intent intent = new Intent(context, CardManageActivity.class);
		intent.putExtra("bind", (Serializable) banks);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	/**
	 * 处理 银行卡绑定列表 返回
	 */
	void handleBindListResponse(ValueHolder holder)
	{
		GetPanBankBindListEntity entity = new BankCardService().parseBindList((String) holder.getValue());
		String respCode = entity.getRespCode();

		// Any code other than "0000" takes the error path; the card list is left unchanged there.
		if (!"0000".equals(respCode))
		{
			// The shared handler gets the first chance; the local branches below run only when it
			// reports the code as unhandled.
			boolean handled = PluginUiUtils.handleSpecialErrorCode(respCode, CardManageActivity.this);

			if (!handled)
			{
				// "5309" opens the re-login screen and sets AppState.reLoginState to 1; any other
				// code shows the response description in a confirm dialog.
				if ("5309".equals(respCode))
				{
					PluginUiUtils.openReLoginActivity(CardManageActivity.this);
					AppState.reLoginState = 1;
				}
				else
				{
					PluginUiUtils.showConfirmDialog(CardManageActivity.this, entity.getRespDesc(), "",
						getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result",
							"string", getPackageName())), "",
						new CardManageDialogListener(CardManageActivity.this), null, false);
				}
			}
		}
		else
		{
			// Cleared first so that a second response replaces the rows instead of appending
			// duplicates.
			cardList.clear();

			// Stored globally before the null check, so a null item list also clears
			// AppState.boundPanItems and returns with an empty list that was never re-notified.
			AppState.boundPanItems = entity.getPanItems();
			if (null == entity.getPanItems())
			{
				return;
			}
			for (Iterator iterator = entity.getPanItems().iterator(); iterator.hasNext();)
			{
				PanItem item = (PanItem) iterator.next();
				cardList.add(item);

				if ("1".equals(item.getIsDefault()))
				{
				}
			}

			cardAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void goBack()
	{
		ActivityStack.finishActivity(getLocalClassName());
	}

	private void loadCards()
	{
		// The dialog is shown on the UI thread before the background task starts.
		showLoadingDialog();
		(new Thread(new CardManageLoadTask(this))).start();

	}

	private void setListeners()
	{
		addCardFooter.setOnClickListener(this);
	}

	private void initData()
	{

	}

	private void initViews()
	{
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);

		addCardView = (ImageView) findViewById(getResources().getIdentifier("addCardIv", "id", getPackageName()));
		deleteCardLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"morepage_cardmanage_deletecard_rl", "id", getPackageName()));
		cardListView = (ListView) findViewById(R.id.morepage_cardmanage_listview);
		// Reuses the card-row layout as the footer, relabelled as the add-card entry. It is added
		// here, before onResume calls setAdapter, which older Android versions require.
		addCardFooter = View.inflate(this, R.layout.plugin_unionpay_adapter_item_bankcardlist, null);

		ImageView cardIncon = (ImageView) addCardFooter.findViewById(R.id.cardBankLv);
		cardIncon.setBackgroundResource(R.drawable.union_img_add);

		TextView addCardText = (TextView) addCardFooter.findViewById(R.id.cardBankTv);
		addCardText.setText("添加银行卡");
		addCardText.setTextColor(getResources().getColor(R.color.union_text_more));
		cardListView.addFooterView(addCardFooter);
		// A transparent selector: rows show no highlight when pressed.
		cardListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		noBindCardText = (TextView) findViewById(R.id.morepage_cardmanage_nobindcard_tv);

	}

	private void showLoadingDialog()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		// The loading layout is swapped into the dialog's window after show(), which is when the
		// dialog's window content has been built.
		loadingDialog.getWindow().setContentView(R.layout.plugin_unionpay_dialog_loading);
	}

	/**
	 * Static, so all instances share it; it is true from onResume until onStop.
	 */
	static Boolean isResumed = false;

	@Override
	public String getPageName()
	{
		return "p_user_cards";
	}

	@Override
	public void onClick(View v)
	{
		if (v == addCardFooter)
		{
			// Example: with a limit of 5, four cards open AddCardActivity, while five show the
			// limit toast.
			if (cardList.size() < AppState.maxBindCardCount)
			{
				AddCardActivity.start(this, getResources().getIdentifier("plugin_unionpay_more_cardmanager", "string",
					getPackageName()));
			}
			else
			{
				Toast.makeText(this,
					getString(getResources().getIdentifier("plugin_unionpay_more_cardmanage_prompt_bindBankCardMax",
						"string", getPackageName())), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleText("我的银行卡");
		setContentView(R.layout.plugin_unionpay_activity_more_cardmanage);
		ActivityStack.addActivity(this);
		initViews();
		setListeners();
		initData();
		Intent mIntent = getIntent();
		// Without the extra, the fallback is a string resource id, so fromWhere always holds a
		// resource id or a caller-supplied value.
		fromWhere = mIntent.getIntExtra("fromWhere", getResources().getIdentifier("plugin_unionpay_more_title_text",
			"string", getPackageName()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Finishes through ActivityStack only on the first, non-repeated back press, and still
		// passes the event to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			ActivityStack.finishActivity(getLocalClassName());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isResumed = true;

		Intent intent = getIntent();

		if (intent != null && intent.hasExtra(extraNeedReturnSelectedBank))
		{
			needReturnSelectedBank = intent.getBooleanExtra(extraNeedReturnSelectedBank, false);
		}
		cardList = new ArrayList();

		// Without a network, only the dialog is shown, and the list stays empty.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			loadCards();
		}
		else
		{
			PluginUiUtils.showConfirmDialog(this, getString(getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", getPackageName())), "",
								getString(getResources()
								.getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", getPackageName())), "",
								new CardManageDismissListener(this), null, false);
		}
		// The adapter is created after the load has started, and it wraps the same cardList that
		// handleBindListResponse fills.
		cardAdapter = new CardListAdapter(this, cardList);
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		isResumed = false;
	}

}
