/*
 * Tests the two-tab order manager against orders held by the server. setUp resets the screen's
 * static pull and switch state, then adds three unpaid orders U1 to U3 and two paid orders P1 and
 * P2 for the current terminal. Each test opens the screen through the More tab's row and waits
 * until the count text, the unpaid list and pullState agree before it acts. The waits after each
 * action also require pullState to be back at -1, taken as the load having ended.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.OrderData;
import standin.TestHost;

/**
 * The order manager with unpaid / paid tabs (ManagerOrderActivity2, opened from the More tab's
 * 订单管理 row): the tabs' lists and counts, and deleting an order by long press or in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerOrderActivity2Test {

	private DealServer server;
	private OrderData orders;
	/**
	 * Set by openOnUnpaidTab; null until that is called.
	 */
	private ManagerOrderActivity2 activity;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		orders = server.data().area(OrderData.class);
		// These fields are static and outlive a test, so each is set back before the screen is
		// built.
		ManagerOrderActivity2.pullState = -1;
		ManagerOrderActivity2.switchFlag = -1;
		PullDownView.PullDown = false;
		for (int i = 1; i <= 3; i++) {
			// Times 20140501 to 20140503 make U3 the newest; amounts "100" to "300" show as 1.00
			// to 3.00.
			OrderData.Order order = orders.add(AppState.terminalId, "M000000000000001", "商户", "U" + i,
					"2014050" + i + "120000", i + "00");
			order.productName = "未付商品" + i;
		}
		for (int i = 1; i <= 2; i++) {
			// P1 and P2 have amounts 150 and 250, shown as 1.50 and 2.50; markPaid moves them to
			// the paid tab.
			OrderData.Order order = orders.add(AppState.terminalId, "M000000000000002", "商户", "P" + i,
					"2014040" + i + "120000", i + "50");
			orders.markPaid(order, "01");
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Turns entities into their order ids so the list order can be compared with a plain list.
	 */
	private static List<String> ids(List<OrderManageEntity> list) {
		List<String> ids = new ArrayList<String>();
		for (OrderManageEntity order : list) {
			ids.add(order.getOrderId());
		}
		return ids;
	}

	private void openOnUnpaidTab() throws Exception {
		// tapMoreRow returns the intent that the More tab's 订单管理 row starts.
		Intent intent = TestHost.tapMoreRow("订单管理");
		assertEquals(ManagerOrderActivity2.class.getName(), intent.getComponent().getClassName());
		activity = Robolectric.buildActivity(ManagerOrderActivity2.class, intent).setup().get();
		// Waiting on all three avoids acting while only part of the first load is visible.
		TestHost.waitUntil(() -> "3".equals(activity.countText.getText().toString())
				&& activity.unpaidOrders.size() == 3 && ManagerOrderActivity2.pullState == -1);
		// Idling runs pending UI work, so the list rows exist for getChildAt.
		ShadowLooper.idleMainLooper();
	}

	private static String rowText(ListView list, int row, int id) {
		// row is an index among visible children, not an adapter position; the two match only
		// while the list is at the top.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidAndPaidTabsListTheirOrdersAndCount() throws Exception {
		openOnUnpaidTab();
		// Newest first: U3, dated the 3rd, is above U1.
		assertEquals(java.util.Arrays.asList("U3", "U2", "U1"), ids(activity.unpaidOrders));
		assertEquals(View.VISIBLE, activity.unpaidListView.getVisibility());
		// U3's amount "300" shows as 3.00.
		assertEquals("3.00", rowText(activity.unpaidListView, 0, R.id.ordermanage_orderAmt_tv));
		assertEquals(activity.getString(R.string.orderlist_unpay_btn),
				rowText(activity.unpaidListView, 0, R.id.ordermanage_orderstatus_tv));

		// Switching tabs reloads: the count becomes 2 and orderType "2" marks the paid tab.
		activity.payedButton.performClick();
		TestHost.waitUntil(() -> "2".equals(activity.countText.getText().toString())
				&& activity.payedOrders.size() == 2 && ManagerOrderActivity2.pullState == -1);
		ShadowLooper.idleMainLooper();
		assertEquals("2", activity.orderType);
		assertEquals(java.util.Arrays.asList("P2", "P1"), ids(activity.payedOrders));
		assertEquals(activity.getString(R.string.orderlist_payed_text),
				((TextView) activity.findViewById(R.id.unionpay_orderlist_what)).getText().toString());
		// P2's amount "250" shows as 2.50 on the top row.
		assertEquals("2.50", rowText(activity.payedListView, 0, R.id.ordermanage_orderAmt_tv));
		assertEquals(activity.getString(R.string.orderlist_orderStatus_payed),
				rowText(activity.payedListView, 0, R.id.ordermanage_orderstatus_tv));
	}

	@Test
	public void pullingTheListDownReloadsTheTab() throws Exception {
		openOnUnpaidTab();
		// U4 is added after the first load, so it can only appear through the reload.
		orders.add(AppState.terminalId, "M000000000000001", "商户", "U4", "20140509120000", "400");
		ListView list = activity.unpaidListView;
		long t = SystemClock.uptimeMillis();
		// The drag goes down at y 50, moves in 20 px steps to y 450, then lifts there: a 400 px
		// pull down from near the list's top.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 70; y <= 450; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));

		TestHost.waitUntil(() -> activity.unpaidOrders.size() == 4 && "4".equals(activity.countText.getText().toString())
				&& ManagerOrderActivity2.pullState == -1);
		// U4 is the newest, dated the 9th, so it heads the reloaded list.
		assertEquals("U4", activity.unpaidOrders.get(0).getOrderId());
	}

	@Test
	public void longPressDeletesTheOrderOnTheServerAndFromTheList() throws Exception {
		openOnUnpaidTab();
		ListView list = activity.unpaidListView;
		// The listener is called directly on row 1, which is U2 in the order U3, U2, U1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认删除该条订单吗？", shadowOf(dialog).getMessage().toString());
		// Confirming sends the delete to the server; the list and count then fall to two.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		TestHost.waitUntil(() -> activity.unpaidOrders.size() == 2
				&& "2".equals(activity.countText.getText().toString()) && ManagerOrderActivity2.pullState == -1);
		// find returns null once the server no longer holds that merchant's order.
		assertNull(orders.find("M000000000000001", "U2"));
		assertEquals(java.util.Arrays.asList("U3", "U1"), ids(activity.unpaidOrders));
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editModeDeletesTheCheckedOrder() throws Exception {
		openOnUnpaidTab();
		// nothing checked yet
		activity.editButton.performClick();
		assertEquals(View.VISIBLE, activity.deleteButton.getVisibility());
		activity.deleteButton.performClick();
		assertEquals("请选择删除的订单", ShadowToast.getTextOfLatestToast());

		ListView list = activity.unpaidListView;
		ShadowLooper.idleMainLooper();
		// In edit mode the row shows the product name, so row 0 is U3 and checking it targets U3.
		assertEquals("未付商品3", rowText(list, 0, R.id.ordermanage_edit_product_tv));
		((CheckBox) list.getChildAt(0).findViewById(R.id.cbdeal)).performClick();
		activity.deleteButton.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		TestHost.waitUntil(() -> activity.unpaidOrders.size() == 2
				&& "2".equals(activity.countText.getText().toString()) && ManagerOrderActivity2.pullState == -1);
		assertNull(orders.find("M000000000000001", "U3"));
		// Its neighbour U2 must survive, which shows that only the checked order was deleted.
		assertNotNull(orders.find("M000000000000001", "U2"));
		assertEquals(java.util.Arrays.asList("U2", "U1"), ids(activity.unpaidOrders));
		// The selection is cleared after the delete.
		assertEquals(-1, activity.selectedPosition);
	}
}
