/*
 * Tests the order query screen against a test server that is started fresh for each test and
 * stopped afterwards, with the app already initialized. Orders are seeded into the server's
 * OrderData area before the activity is built. Each test then waits for the adapter to fill from
 * the background query and idles the main looper so the rows are laid out before they are read.
 * The tests cover ten-row paging by a pull-up drag, the footer being dropped after the last page,
 * a tap opening the detail screen, an expired session, and an empty result.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.OrderData;
import standin.TestHost;

/** 交易查询 (ManagerOrderActivity): the terminal's orders of every status, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class ManagerOrderActivityTest {

	private DealServer server;
	private OrderData orders;

	/**
	 * A new server per test means orders and sessions from one test never reach the next.
	 */
	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		orders = server.data().area(OrderData.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A finger drag from y 300 up to y 100 over the list. */
	static void dragUp(ListView list) {
		// Every event shares the down time t, and the event times only rise, so the list reads the
		// events as one continuous gesture.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// Ten moves at y 280, 260 … 100, timed t+20 to t+200; the up event at t+220 keeps the same
		// 20 ms step.
		for (int y = 280; y >= 100; y -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void listShowsTenOrdersThenTheNextOnPullUpAndATapOpensTheDetail() throws Exception {
		// Thirteen orders dated the 1st to the 13th of the month, with amount i*100+5, so O13 is
		// the latest and its "1305" shows as "13.05". Even i is paid and odd i unpaid, so O13 is
		// unpaid and O12 paid.
		for (int i = 1; i <= 13; i++) {
			OrderData.Order order = orders.add(AppState.terminalId, "M000000000000001", "商户" + i, "O" + i,
					String.format("201405%02d120000", i), String.valueOf(i * 100 + 5));
			order.orderStatus = i % 2 == 0 ? OrderData.PAID : OrderData.UNPAID;
		}
		// another terminal's order is not listed
		orders.add("99999999", "M000000000000001", "别家", "X1", "20140520120000", "100");

		// setup() runs the activity through create, start and resume, which starts the first page
		// query.
		final ManagerOrderActivity activity = Robolectric.buildActivity(ManagerOrderActivity.class).setup().get();
		final ListView list = activity.listView;
		// The query answers off the main thread, so the test polls until the first page of ten has
		// arrived.
		TestHost.waitUntil(() -> activity.adapter.getCount() == 10);
		// Runs the posted layout work so that getChildAt returns row views rather than null.
		ShadowLooper.idleMainLooper();
		// latest first: O13 (13.05, unpaid) on top, both statuses listed
		View first = list.getChildAt(0);
		assertEquals("商户13", ((TextView) first.findViewById(R.id.ordermanage_mchantName_tv)).getText().toString());
		assertEquals("13.05", ((TextView) first.findViewById(R.id.ordermanage_orderAmt_tv)).getText().toString());
		assertEquals(activity.getString(R.string.orderlist_unpay_btn),
				((TextView) first.findViewById(R.id.ordermanage_orderstatus_tv)).getText().toString());
		// Row 1 is O12, an even order, so it shows the paid label.
		assertEquals(activity.getString(R.string.orderlist_orderStatus_payed),
				((TextView) list.getChildAt(1).findViewById(R.id.ordermanage_orderstatus_tv)).getText().toString());
		// ten rows and the "more" footer
		assertEquals(11, list.getCount());

		// scrolled to the end, pulled up: the next ten (three left), and no footer after the last page
		list.setSelection(list.getCount() - 1);
		// The pull-up only loads more once the list stands at its last row.
		ShadowLooper.idleMainLooper();
		dragUp(list);
		// 13 is the first ten plus the three left on the second page.
		TestHost.waitUntil(() -> activity.adapter.getCount() == 13);
		ShadowLooper.idleMainLooper();
		// Index 12 is O1, the oldest, so latest-first order holds across the page join.
		assertEquals("O1", ((OrderManageEntity) activity.adapter.getItem(12)).getOrderId());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(13, list.getCount());

		// The list has no header, so position 2 is the third-latest order, O11 (O13, O12, O11).
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the whole entity under the "OrderDetailEntity" key.
		OrderManageEntity entity = (OrderManageEntity) detail.getSerializableExtra("OrderDetailEntity");
		assertEquals("O11", entity.getOrderId());
		// The server's "20140511120000" reaches the entity formatted as "yyyy-MM-dd HH:mm:ss".
		assertEquals("2014-05-11 12:00:00", entity.getOrderTime());
	}

	/** A full middle page is appended below the rows in view, and the footer stays for the next. */
	@Test
	public void aFullMiddlePageIsAppendedWhereTheListStands() throws Exception {
		// With 25 orders the second page is full and five remain, so the footer must stay.
		for (int i = 1; i <= 25; i++) {
			orders.add(AppState.terminalId, "M000000000000001", "商户" + i, "O" + i,
					String.format("201405%02d120000", i), String.valueOf(i * 100 + 5));
		}
		final ManagerOrderActivity activity = Robolectric.buildActivity(ManagerOrderActivity.class).setup().get();
		final ListView list = activity.listView;
		TestHost.waitUntil(() -> activity.adapter.getCount() == 10);
		ShadowLooper.idleMainLooper();
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		int firstShown = list.getFirstVisiblePosition();
		// Confirms the list really scrolled, so the check after loading is meaningful.
		assertTrue(firstShown > 0);
		dragUp(list);
		TestHost.waitUntil(() -> activity.adapter.getCount() == 20);
		ShadowLooper.idleMainLooper();
		assertEquals(21, list.getCount());
		assertEquals(1, list.getFooterViewsCount());
		// Appending the page must not jump the list back above where it stood.
		assertTrue(list.getFirstVisiblePosition() >= firstShown);
	}

	@Test
	public void expiredSessionSaysTimeoutAndStartsANewOne() throws Exception {
		final String oldSession = AppState.sessionId;
		// Emptying the server's sessions makes the app's current session id unknown to the server.
		server.data().sessions.clear();
		Robolectric.buildActivity(ManagerOrderActivity.class).setup();
		TestHost.waitUntil(() -> "请求超时".equals(ShadowToast.getTextOfLatestToast()));
		// Passes once the app holds a session id that the server has registered again.
		TestHost.waitUntil(() -> server.data().sessions.containsKey(AppState.sessionId));
		assertFalse(oldSession.equals(AppState.sessionId));
	}

	@Test
	public void noOrdersSaysSoAndDropsTheFooter() throws Exception {
		// No orders are seeded for this test.
		final ManagerOrderActivity activity = Robolectric.buildActivity(ManagerOrderActivity.class).setup().get();
		TestHost.waitUntil(() -> "未查询到订单".equals(ShadowToast.getTextOfLatestToast()));
		ShadowLooper.idleMainLooper();
		// The flag and the footer count are both checked, because the footer view is removed
		// separately from the flag being cleared.
		assertFalse(activity.pullDownView.isNeedFooterView);
		assertEquals(0, activity.listView.getFooterViewsCount());
	}
}
