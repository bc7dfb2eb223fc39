/*
 * Tests the order detail screen against orders placed in the server's OrderData. open() builds the
 * screen the way the order list does and waits until the query reply hides the loading dialog.
 * After that, each test checks one of three outcomes: an unpaid order with a pay button that opens
 * the cashier, a paid order that loads its market page in a WebView, or a missing order that shows
 * a prompt which closes the screen.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Activity.OrderTransactionActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.OrderData;
import standin.TestHost;

/** 订单详情 (OrderDetailActivity): CQueryOrder.Req, then the pay button or the market page. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	private DealServer server;
	private OrderData orders;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		orders = server.data().area(OrderData.class);
		// comeFrom is a static field, so it is cleared here. The pay test's assertion then proves
		// that the pay click set it.
		AppState.comeFrom = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The detail screen opened on an order as the order list hands it over. */
	private OrderDetailActivity open(OrderData.Order order) throws Exception {
		// Only the id, merchant, time and status are set on the entity. Amount and timeout are
		// not, so the values checked for them must come from the server's reply.
		OrderManageEntity entity = new OrderManageEntity();
		entity.setMerchantId(order.merchantId);
		entity.setOrderId(order.orderId);
		entity.setOrderTime(order.shownTime());
		entity.setOrderStatus(order.orderStatus);
		Intent intent = new Intent(TestHost.app(), OrderDetailActivity.class).putExtra("OrderDetailEntity", entity);
		final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// the loading dialog goes when the reply is in
		TestHost.waitUntil(() -> !activity.loadingDialog.isShowing());
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static String text(OrderDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidOrderShowsItsDetailAndItsPayButtonOpensTheCashier() throws Exception {
		OrderData.Order order = orders.add(AppState.terminalId, "M000000000000001", "银商优选有限公司", "O1",
				"20140501120000", "1205");
		// The timeout is set on the server's order and shows up in the screen's last-time field.
		order.orderTimeout = "20140501123000";
		OrderDetailActivity activity = open(order);

		assertEquals("O1", text(activity, R.id.unionpay_pop_ot_orderId_txt));
		// The amount "1205" is read as hundredths and shown with two decimals, giving 12.05. The
		// paid test's "50" gives 0.50 the same way.
		assertEquals("12.05", text(activity, R.id.unionpay_pop_ot_orderAmt_txt));
		assertEquals("2014-05-01 12:00:00", text(activity, R.id.unionpay_pop_ot_orderTime_txt));
		assertEquals("2014-05-01 12:30:00", text(activity, R.id.unionpay_pop_ot_orderLastTime_txt));
		assertEquals("未支付", text(activity, R.id.unionpay_pop_ot_orderState_txt));
		assertEquals("银商优选有限公司", text(activity, R.id.unionpay_pop_ot_orderMerchantName_txt));
		assertEquals(View.VISIBLE, activity.payButton.getVisibility());

		// Paying hands the same entity to OrderTransactionActivity under OT_KEY_INTENT_ORDER, sets
		// comeFrom and finishes the detail screen.
		activity.payButton.performClick();
		Intent cashier = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderTransactionActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("O1", ((OrderManageEntity) cashier.getSerializableExtra("OT_KEY_INTENT_ORDER")).getOrderId());
		assertEquals("ComeFrom_OrderManage", AppState.comeFrom);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidOrderLoadsItsMarketPage() throws Exception {
		OrderData.Order order = orders.add(AppState.terminalId, "M000000000000001", "银商优选有限公司", "O2",
				"20140502120000", "50");
		// Marking the order paid makes the screen hide the pay button and load the market page
		// instead.
		orders.markPaid(order, "01");
		final OrderDetailActivity activity = open(order);

		assertEquals("0.50", text(activity, R.id.unionpay_pop_ot_orderAmt_txt));
		assertEquals("已支付", text(activity, R.id.unionpay_pop_ot_orderState_txt));
		assertEquals(View.GONE, activity.payButton.getVisibility());
		// webView is set only after the reply is handled, so the test waits for it.
		TestHost.waitUntil(() -> activity.webView != null);
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// The market URL carries the order id and merchant id as query parameters.
		assertEquals(server.baseUrl() + "/home/market/activity_1.html?orderId=O2&merchantId=M000000000000001",
				shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void orderTheServerCannotGiveShowsThePromptThatClosesTheScreen() throws Exception {
		OrderData.Order order = orders.add(AppState.terminalId, "M000000000000001", "银商优选有限公司", "O3",
				"20140503120000", "100");
		// With the order deleted, the server has nothing to return for the query.
		orders.delete(order);
		OrderDetailActivity activity = open(order);

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.getOrderList_null), shadowOf(dialog).getMessage().toString());
		// On this path the button is INVISIBLE, not GONE as on the paid path.
		assertEquals(View.INVISIBLE, activity.payButton.getVisibility());
		// The prompt's positive button finishes the screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
