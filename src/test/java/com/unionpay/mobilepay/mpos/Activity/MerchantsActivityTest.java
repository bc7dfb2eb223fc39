/*
 * Tests the merchant list screen reached from the More tab's 商户 row, run against a local
 * DealServer. Each test starts from the first page already loaded, which setUp waits for. names()
 * reads the activity's merchants field, so tests can poll it while replies arrive off the main
 * thread. Touch, click and search helpers drive the screen as a user would, and the tests then
 * check the list, the title, toasts and the intent that opens a merchant's detail.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Entity.MerchantDetailEntity;
import com.unionpay.mobilepay.mpos.Entity.MerchantInfoEntity;

import standin.DealServer;
import standin.OrderRequests;
import standin.TestHost;

/**
 * 商户 (MerchantsActivity, opened from the More tab's 商户 row): the stand-in's merchants ten at a
 * time, search, and a merchant's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantsActivityTest {

	private DealServer server;
	private MerchantsActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// The activity is reached through the More row rather than built directly, so the row's
		// intent is checked as well.
		Intent intent = TestHost.tapMoreRow("商户");
		assertEquals(MerchantsActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, which sends the request for the first page.
		activity = Robolectric.buildActivity(MerchantsActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.businesslisting_listview);
		// The first page arrives off the main thread, so poll until ten merchants are held. Then
		// idle the main looper so the list's rows are laid out before tests read them with
		// getChildAt.
		TestHost.waitUntil(() -> names().size() == 10);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The merchants the list holds, by alias. */
	private List<String> names() {
		// Stays empty while the activity has no reply yet, so polling before the first page
		// arrives does not throw.
		List<String> names = new ArrayList<String>();
		if (activity.merchants != null && activity.merchants.getMerchantInfoEntity() != null) {
			for (Object merchant : activity.merchants.getMerchantInfoEntity()) {
				// The entity getter's elements are read as Object, so each one is cast to reach
				// its alias.
				names.add(((MerchantInfoEntity) merchant).getMerchantAlias());
			}
		}
		return names;
	}

	private void search(String keyword) {
		EditText edit = (EditText) activity.findViewById(R.id.unionpay_merchants_search_et);
		edit.requestFocus();
		edit.setText(keyword);
		activity.findViewById(R.id.unionpay_merchants_search_btn).performClick();
	}

	@Test
	public void listShowsTenMerchantsAndMoreAddsTheNext() throws Exception {
		assertEquals("银商优选", ((TextView) list.getChildAt(0).findViewById(R.id.merchant_item_name)).getText().toString());
		// Ten merchant rows plus the footer "more" row make 11.
		assertEquals(11, list.getCount());

		// Scrolls to the last position so the footer row is one of the laid-out children.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		list.getChildAt(list.getChildCount() - 1).performClick();
		// The second page brings the total to 12, which means it held only two merchants.
		TestHost.waitUntil(() -> names().size() == 12);
		ShadowLooper.idleMainLooper();
		assertEquals("影音会员", names().get(11));
		// the short page was the last: no "more" after it
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void searchListsTheMerchantsHoldingTheKeyword() throws Exception {
		search("影");
		TestHost.waitUntil(() -> names().size() == 2);
		ShadowLooper.idleMainLooper();
		assertEquals("[星光影院, 影音会员]", names().toString());
		assertEquals("搜索结果", ((TextView) activity.findViewById(R.id.merchantListTittle)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.unionpay_MerchantsView_all_btn).getVisibility());

		search("没有这家");
		// A keyword with no match shows a toast and leaves the previous two results in place.
		TestHost.waitUntil(() -> "不存在此商户".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, names().size());

		// The all button drops the search and reloads the first page of the full list.
		activity.findViewById(R.id.unionpay_MerchantsView_all_btn).performClick();
		TestHost.waitUntil(() -> names().size() == 10);
		assertEquals("全部商户", ((TextView) activity.findViewById(R.id.merchantListTittle)).getText().toString());
	}

	@Test
	public void tappingAMerchantOpensItsDetailWithItsLogo() throws Exception {
		// a finger tap on the third row (the list hides the keyboard on every touch)
		View row = list.getChildAt(2);
		// The midpoint between the row's top and bottom puts the touch on the third row. An x of
		// 50 lies inside it.
		float y = (row.getTop() + row.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms later at the same point form a tap that goes through
		// the list's own touch handling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
		// Advances the main looper by a second so click handling that was posted with a delay gets
		// to run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The one-element array lets the lambda keep the intent it found.
		final Intent[] next = new Intent[1];
		TestHost.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

		assertEquals(MerchantDetailActivity.class.getName(), next[0].getComponent().getClassName());
		MerchantDetailEntity detail = (MerchantDetailEntity) next[0].getSerializableExtra("data");
		assertEquals("M00000000000003", detail.getMerchantId());
		assertEquals("星光影院", detail.getMerchantAlias());
		// The logo URL is the server base plus LOGO_PATH plus the merchant id plus ".png".
		assertEquals(server.baseUrl() + OrderRequests.LOGO_PATH + "M00000000000003.png", detail.getMerchantLogo());
		Bitmap logo = next[0].getParcelableExtra("image");
		// The intent carries the logo bitmap that was fetched, 64 pixels wide.
		assertEquals(64, logo.getWidth());
		// The default is true, so only an explicit false extra passes.
		assertTrue(!next[0].getBooleanExtra("isSearch", true));
	}

	/** A name with an escaped character, which the parser hands over in pieces, is read whole. */
	@Test
	public void aNameWithAnAmpersandIsReadWhole() throws Exception {
		// The merchant is added to the server's data before the search, so the reply carries a
		// name with '&'.
		server.data().area(OrderRequests.MerchantData.class).merchants.add(new OrderRequests.Merchant(
				"M00000000000099", "花&草有限公司", "花&草", "绿植盆栽", "", "", true, 0x208040));
		search("花&草");
		TestHost.waitUntil(() -> names().size() == 1);
		assertEquals("花&草", names().get(0));
	}
}
