/*
 * Shows one merchant's detail screen built from the Intent: a MerchantDetailEntity under "data",
 * an optional Bitmap under "image" and an isSearch flag. Which buttons appear depends on which
 * entity fields are non-empty. openWebUrl opens a URL with an ACTION_VIEW intent.
 * downloadAndLaunch stores the package, launch flag and download URL in fields and runs
 * MerchantAppLauncher on a new thread behind a progress dialog. The static isVisible tracks
 * whether an instance is between onResume and onStop.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.Entity.MerchantDetailEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.io.InputStream;

public class MerchantDetailActivity extends Activity {

	private TextView introText;
	private Button backButton;
	private Button launchButton;
	private Button installButton;
	private TextView nameText;
	private ImageView merchantImage;
	private Bitmap merchantBitmap;
	private boolean isSearch;
	String downloadUrl;
	String launchFlag;
	String merchantPackage;
	ProgressDialog progressDialog;
	MerchantDetailEntity merchantEntity;
	Handler handler = new MerchantDetailHandler(this);
	static Boolean isVisible=false;
	/**
	 * Must run before initViews, which reads merchantEntity and merchantBitmap; onCreate keeps
	 * that order.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		merchantEntity = (MerchantDetailEntity) intent.getSerializableExtra(
				"data");
		isSearch = intent.getBooleanExtra("isSearch", false);
		merchantBitmap = (Bitmap) intent.getParcelableExtra("image");
	}

	private void initViews() {
		backButton = (Button)findViewById(R.id.unionpay_MerchantsDetail_backcenter_btn);
		launchButton = (Button)findViewById(R.id.merchant_btntwo);
		installButton = (Button)findViewById(R.id.merchant_btnone);
		nameText = (TextView)findViewById(R.id.merchant_name);
		introText = (TextView)findViewById(R.id.merchant_detail_intro);
		merchantImage = (ImageView)findViewById(R.id.merchant_image);
		
		// Without a WAP URL the install button is hidden. If package, download URL or launch URL
		// is also empty, the launch button goes too and the name gets a 90dp left margin and
		// vertical centring; otherwise it gets only the margin. With a WAP URL, the launch button
		// is hidden under the same three-field test.
		if (TextUtils.isEmpty(merchantEntity.getWapUrl())) {
			installButton.setVisibility(android.view.View.GONE);
			if (TextUtils.isEmpty(merchantEntity.getPackageName())
					|| TextUtils.isEmpty((merchantEntity.getDownloadUrl()))
					|| TextUtils.isEmpty(merchantEntity.getLaunchUrl())) {
				launchButton.setVisibility(android.view.View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(
						PluginUiUtils.dipToPx(MerchantDetailActivity.this, 90), 0, 0,
						0);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				nameText.setLayoutParams(params);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(
						PluginUiUtils.dipToPx(MerchantDetailActivity.this, 90), 0, 0,
						0);
				nameText.setLayoutParams(params);
			}
		} else if (TextUtils.isEmpty(merchantEntity.getPackageName())
				|| TextUtils.isEmpty((merchantEntity.getDownloadUrl()))
				|| TextUtils.isEmpty(merchantEntity.getLaunchUrl())) {
			launchButton.setVisibility(android.view.View.GONE);
		}
		nameText.setText(merchantEntity.getMerchantAlias());
		introText.setText(merchantEntity.getMerchantDesc());
		// A passed Bitmap is scaled to 80x80 pixels; otherwise the default drawable is decoded
		// from its raw resource stream.
		if (merchantBitmap != null) {
			merchantImage.setImageBitmap(
					Bitmap.createScaledBitmap(merchantBitmap, 80, 80, true));
		} else {
			InputStream mInputStream = getResources().openRawResource(
					R.drawable.unionpay_merchantpage_load_default);
			@SuppressWarnings("deprecation")
			BitmapDrawable mBmpDraw = new BitmapDrawable(mInputStream);
			merchantImage.setImageBitmap(mBmpDraw.getBitmap());
		}
		backButton.setOnClickListener(new ActivityCloseListener(this));
		launchButton.setOnClickListener(new LaunchAppClickListener(this));
		installButton.setOnClickListener(new WapOpenClickListener(this));
	}

	/**
	 * A blank URL and a failed start, such as no app handling the URI, show the same toast.
	 * AppState.runState is set before the start is attempted.
	 */
	public void openWebUrl(String weburl) {
		if (ValidateUtils.isBlank(weburl)) {
			Toast.makeText(this, "无法连接到商城!", Toast.LENGTH_LONG).show();
		} else {
			AppState.runState = "isRunning_now";
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(weburl);
			intent.setData(content_url);
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "无法连接到商城!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * MerchantAppLauncher receives only this activity, so the three values are stored in fields
	 * first. The progress dialog is indeterminate and cancelable.
	 */
	public void downloadAndLaunch(String launchFlag, String merchantPackage,
			String downloadUrl) {
		progressDialog = ProgressDialog.show(this, null, "请稍后...", true, true);
		this.downloadUrl = downloadUrl;
		this.launchFlag = launchFlag;
		this.merchantPackage = merchantPackage;
		LogUtil.log("##############mDownloadUrl=" + this.downloadUrl + ","
				+ "mLaunchFlag=" + this.launchFlag + ","
				+ "mMerchantClientPackage=" + this.merchantPackage);
		new Thread(new MerchantAppLauncher(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unionpay_activity_merchant_detail);
		readIntent();
		initViews();
	}
	
	/**
	 * Always returns true, so every key is consumed. Back closes the screen through
	 * ActivityStack by its local class name.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			ActivityStack.finishActivity(getLocalClassName());
		}
		return true;
	}
	/**
	 * In search mode the back button's label is replaced on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isVisible=true;
		if(isSearch){
			backButton.setText("搜索结果");
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		isVisible=false;
	}
}
