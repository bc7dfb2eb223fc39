/*
 * Stand-in deal server: its orders, one store for every area that touches them. OrderRequests
 * answers QueryOrders / GetOrderCount / DeleteOrder / CQueryOrder from it; the cashier's stand-in
 * (PayRequests) creates the orders it is asked to pay, looks them up and records each payment's
 * result here, so CQueryOrder (order detail and the cashier's result polling) reads the same order.
 * Reached with request.data().area(OrderData.class).
 *
 * Order status (orderStatus): 1 unpaid, 2 paid.
 * Order time is kept as "yyyyMMddHHmmss"; lists show "yyyy-MM-dd HH:mm:ss" (DeleteOrder sends it
 * back compact, CQueryOrder as it was shown), and lookups compare the digits only.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderData {

	public static final String UNPAID = "1";
	public static final String PAID = "2";

	/** One order. Fields may be changed by the areas that own the change (payment, refund). */
	public static class Order {
		public final String terminalId;
		public final String merchantId;
		public final String merchantName;
		public final String orderId;
		/** "yyyyMMddHHmmss" */
		public final String orderTime;
		/** In cents, digits only. */
		public final String orderAmt;
		public volatile String productName = "";
		public volatile String orderDesc = "";
		public volatile String phoneNumber = "";
		/** Pay-by time, "yyyyMMddHHmmss" ("" for none). */
		public volatile String orderTimeout = "";
		public volatile String orderStatus = UNPAID;
		/** Payment method of a paid order ("" while unpaid). */
		public volatile String payMent = "";
		/** Result of the last payment tried ("" while none was). */
		public volatile String payRespCode = "";
		public volatile String payRespDesc = "";
		/** "0": the last payment failed for good (the cashier shows payRespDesc); else "". */
		public volatile String failMark = "";

		Order(String terminalId, String merchantId, String merchantName, String orderId, String orderTime,
				String orderAmt) {
			this.terminalId = terminalId;
			this.merchantId = merchantId;
			this.merchantName = merchantName;
			this.orderId = orderId;
			this.orderTime = digits(orderTime);
			this.orderAmt = orderAmt;
		}

		/** Status text as the order screens name it. */
		public String orderStatusDesc() {
			return statusDesc(orderStatus);
		}

		/** orderTime as lists show it: "yyyy-MM-dd HH:mm:ss". */
		public String shownTime() {
			return shown(orderTime);
		}
	}

	/** Orders, latest added first. */
	private final List<Order> orders = new ArrayList<Order>();

	/**
	 * Adds an unpaid order of this terminal ("" for an order no terminal has queried yet) and
	 * returns it. orderTime may be "yyyyMMddHHmmss" or "yyyy-MM-dd HH:mm:ss".
	 */
	public synchronized Order add(String terminalId, String merchantId, String merchantName, String orderId,
			String orderTime, String orderAmt) {
		Order order = new Order(terminalId == null ? "" : terminalId, merchantId, merchantName, orderId, orderTime,
				orderAmt);
		orders.add(0, order);
		return order;
	}

	/** The order with this merchant and order id, or null. */
	public synchronized Order find(String merchantId, String orderId) {
		for (Order order : orders) {
			if (order.merchantId.equals(merchantId) && order.orderId.equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	/** The order with this merchant, order id and time (either form of the time), or null. */
	public synchronized Order find(String merchantId, String orderId, String orderTime) {
		Order order = find(merchantId, orderId);
		return order != null && order.orderTime.equals(digits(orderTime)) ? order : null;
	}

	/**
	 * The terminal's orders with this status ("0" or "" for every status), latest order time
	 * first (the same time: latest added first).
	 */
	public synchronized List<Order> list(String terminalId, String status) {
		List<Order> found = new ArrayList<Order>();
		boolean all = status == null || "".equals(status) || "0".equals(status);
		for (Order order : orders) {
			if (order.terminalId.equals(terminalId) && (all || order.orderStatus.equals(status))) {
				found.add(order);
			}
		}
		Collections.sort(found, new Comparator<Order>() {
			@Override
			public int compare(Order a, Order b) {
				return b.orderTime.compareTo(a.orderTime);
			}
		});
		return found;
	}

	/** Removes the order; false if it was not there. */
	public synchronized boolean delete(Order order) {
		return orders.remove(order);
	}

	/** Records a payment that went through: the order is paid by this method. */
	public synchronized void markPaid(Order order, String payMent) {
		order.orderStatus = PAID;
		order.payMent = payMent == null ? "" : payMent;
		order.payRespCode = "0000";
		order.payRespDesc = "支付成功";
		order.failMark = "";
	}

	/**
	 * Records a payment that has not gone through (yet): the order stays unpaid. payRespCode
	 * "8083" is a payment still in progress (the cashier polls on); another code with failMark
	 * "0" is a failure the cashier shows (payRespDesc).
	 */
	public synchronized void markPayResult(Order order, String payRespCode, String payRespDesc, String failMark) {
		order.payRespCode = payRespCode;
		order.payRespDesc = payRespDesc;
		order.failMark = failMark == null ? "" : failMark;
	}

	public static String statusDesc(String status) {
		if (UNPAID.equals(status)) {
			return "未支付";
		} else if (PAID.equals(status)) {
			return "已支付";
		}
		return "";
	}

	static String digits(String time) {
		return time == null ? "" : time.replaceAll("[^0-9]", "");
	}

	/** "yyyyMMddHHmmss" as "yyyy-MM-dd HH:mm:ss" (other text as it is). */
	static String shown(String time) {
		if (time == null || time.length() != 14) {
			return time == null ? "" : time;
		}
		return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
				+ time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
	}
}
