package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.OrderData;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ManagerOrderActivityTest {

	private DealServer server;
	private OrderData orders;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		orders = server.data().area(OrderData.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listShowsTenThenTheNextOnPullUp() throws Exception {
		for (int i = 1; i <= 13; i++) {
			orders.add(AppState.terminalId, "M000000000000001", "商户" + i, "O" + i,
					String.format("201405%02d120000", i), String.valueOf(i * 100 + 5));
		}
		final ManagerOrderActivity activity = Robolectric.buildActivity(ManagerOrderActivity.class).setup().get();
		final ListView list = activity.listView;
		TestHost.waitUntil(() -> activity.adapter.getCount() == 10);
		System.out.println("children " + list.getChildCount() + " h=" + list.getHeight() + " footers=" + list.getFooterViewsCount());
		list.setSelection(list.getCount() - 1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		System.out.println("first " + list.getFirstVisiblePosition() + " children " + list.getChildCount() + " count=" + list.getCount());
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 200, 0));
		TestHost.waitUntil(() -> activity.adapter.getCount() == 13);
	}
}
