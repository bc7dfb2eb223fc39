/*
 * Tests the merchant detail screen with data fetched as its caller does. open sends the merchant
 * query through PluginHttpClient, parses the reply, downloads the logo it names, and puts the
 * entity and the bitmap in the intent. The tests then press the two buttons. The first opens the
 * merchant's wap page with ACTION_VIEW. The second either launches an installed client app or,
 * when none is installed, prompts and opens the app's download.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Entity.MerchantDetailEntity;
import com.unionpay.mobilepay.mpos.parser.MerchantDetailParser;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.util.ImageLoader;
import com.unionpay.mobilepay.mpos.xml.QueryMerchantXml;

import standin.DealServer;
import standin.OrderRequests;
import standin.TestHost;

/** 商户详情 (MerchantDetailActivity): its logo, its wap page, its client app or the download prompt. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// runState is cleared so the test can see the wap button set it.
		AppState.runState = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The detail screen as MerchantsActivity opens it: QueryMerchant.Req's reply and the logo it names. */
	private MerchantDetailActivity open(String merchantId) throws Exception {
		// The parsed entity is passed whole under "data".
		MerchantDetailEntity detail = new MerchantDetailParser()
				.parse(PluginHttpClient.sendEncryptedRequest(QueryMerchantXml.build(merchantId), TestHost.app()));
		Intent intent = new Intent(TestHost.app(), MerchantDetailActivity.class).putExtra("data", detail)
				.putExtra("isSearch", false).putExtra("image", ImageLoader.downloadBitmap(detail.getMerchantLogo()));
		return Robolectric.buildActivity(MerchantDetailActivity.class, intent).setup().get();
	}

	private static View view(MerchantDetailActivity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void detailShowsTheLogoAndOpensTheWapPageOrTheInstalledApp() throws Exception {
		MerchantDetailActivity activity = open("M00000000000001");
		assertEquals("银商优选", ((TextView) view(activity, R.id.merchant_name)).getText().toString());
		assertEquals("精选商品，在线支付", ((TextView) view(activity, R.id.merchant_detail_intro)).getText().toString());
		BitmapDrawable logo = (BitmapDrawable) ((ImageView) view(activity, R.id.merchant_image)).getDrawable();
		// An 80 px wide bitmap shows that the downloaded logo reached the ImageView.
		assertEquals(80, logo.getBitmap().getWidth());

		view(activity, R.id.merchant_btnone).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The page URL is the server base, then PAGE_PATH, then the merchant id.
		assertEquals(server.baseUrl() + OrderRequests.PAGE_PATH + "M00000000000001", page.getDataString());
		assertEquals("isRunning_now", AppState.runState);

		PackageInfo app = new PackageInfo();
		app.packageName = "standin.merchant.m1";
		// Registering standin.merchant.m1 with the shadow package manager makes the merchant's app
		// count as installed.
		shadowOf(activity.getPackageManager()).installPackage(app);
		view(activity, R.id.merchant_btntwo).performClick();
		final Intent[] launched = new Intent[1];
		// The assignment inside the condition keeps the intent found, because
		// getNextStartedActivity removes it.
		TestHost.waitUntil(() -> (launched[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals("standinmerchant1://open", launched[0].getDataString());
		// Masking checks only the FLAG_ACTIVITY_NEW_TASK bit and ignores any other flags.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launched[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void appNotInstalledOffersItsDownload() throws Exception {
		final MerchantDetailActivity activity = open("M00000000000003");
		// an app-only merchant: no wap page button
		assertEquals(View.GONE, view(activity, R.id.merchant_btnone).getVisibility());

		view(activity, R.id.merchant_btntwo).performClick();
		// the "please wait" dialog first, then the prompt
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != activity.progressDialog
				&& ShadowAlertDialog.getLatestDialog().isShowing());
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("尚未安装该程序，是否下载该程序？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the positive button's click posted before the started intent is read.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download URL is the server base, then APP_PATH, then the merchant id and ".apk".
		assertEquals(server.baseUrl() + OrderRequests.APP_PATH + "M00000000000003.apk", download.getDataString());
	}
}
