/*
 * Stand-in deal server, the cashier: CheckOrder.Req (a merchant's order as the cashier shows it:
 * merchant, amount, description, pay-by time, URLs, remark; refused when unknown, paid or timed
 * out) and CommonPayAsyn.Req (pays it: by card number, debit with PIN or credit with expiry and
 * CVN2, each with the SMS code sent to the phone; by quick pay with a card bound to the session's
 * logged-in user and the SMS code; by prepaid card with its PIN for a remark "8" order). A pay that
 * checks out marks the order paid at once (misc "0") or, for an order whose terms say so, after a
 * few polls: until then CQueryOrder.Req (OrderRequests) reports payRespCode "8083" (polled()).
 * Orders live in OrderData (OrderRequests' store); the cashier's own terms of an order in PayData.
 *
 * Codes: 3022 no session; 1002 terminal not activated (CheckOrder); 5309 not logged in (quick
 * pay); 2004 no such order; 2006 order already paid; 2007 amount differs; 2008 order timed out;
 * 2009 a pay of the order is in progress; 2010 no prepaid pay for this order; 6001 card number not
 * known; 6004 card data wrong; 6005 card not bound; 3010/3011 wrong / no SMS code (SmsData.check);
 * 9001 pay type not known. Card and code failures carry failMark "0" (the user may try again);
 * order failures do not.
 */
package standin;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayRequests {

	/** The cashier's terms of the orders (what OrderData does not hold), and the prepaid cards. */
	public static class PayData {

		/** What a merchant set for one order when placing it. */
		public static class Terms {
			/** Where the cashier hands the result back to a web caller ("" for none). */
			public volatile String returnUrl = "";
			/** The merchant's notification URL. */
			public volatile String backEndUrl = "";
			/** "8": prepaid card only. */
			public volatile String remark = "";
			/**
			 * 0: a pay settles at once. n: it settles when polled (CQueryOrder) the n-th time; the
			 * polls before report it in progress.
			 */
			public volatile int settleAfterPolls = 0;
			/** Polls still to come for the pay in progress (-1: none in progress), and its method. */
			volatile int pollsLeft = -1;
			volatile String payMent = "";
		}

		/** A prepaid card (card number 19 to 23 digits) and its PIN. */
		public static final String PREPAID_CARD = "8888880000000000001";
		public static final String PREPAID_PIN = "888888";

		private final Map<OrderData.Order, Terms> terms = new ConcurrentHashMap<OrderData.Order, Terms>();

		/** The order's terms (made empty on first use). */
		public Terms terms(OrderData.Order order) {
			return terms.computeIfAbsent(order, o -> new Terms());
		}
	}

	private static final AtomicInteger TRACE = new AtomicInteger();

	public static void register(DealServer server) {
		server.register("CheckOrder.Req", PayRequests::checkOrder);
		server.register("CommonPayAsyn.Req", PayRequests::commonPay);
	}

	/**
	 * Run command: adds the unpaid order a merchant's deep link names (merchantId, merchantOrderId,
	 * merchantOrderTime), of 19.90 yuan, unless the stand-in has it already.
	 */
	public static OrderData.Order addLinkedOrder(DealServer server, String link) throws Exception {
		Map<String, String> query = DealServer.query(new URI(link).getRawQuery());
		OrderData orders = server.data().area(OrderData.class);
		OrderData.Order order = orders.find(query.get("merchantId"), query.get("merchantOrderId"));
		if (order == null) {
			order = orders.add("", query.get("merchantId"), "本机替身商户", query.get("merchantOrderId"),
					query.get("merchantOrderTime"), "1990");
			order.productName = "替身商品";
		}
		return order;
	}

	/**
	 * merchantId, orderId, orderTime (as the deep link gave them) and the terminal's id (one this
	 * server activated) → the order as the cashier shows it.
	 */
	static DealReply checkOrder(DealRequest request) {
		DealReply reply = new DealReply(request);
		if (request.session() == null) {
			return reply.noSession();
		}
		if (!request.data().terminals.containsValue(request.field("terminalId"))) {
			return reply.result("1002", "终端未激活，请重新启动");
		}
		OrderData.Order order = request.data().area(OrderData.class).find(request.field("merchantId"),
				request.field("orderId"), request.field("orderTime"));
		String refused = refusal(order);
		if (refused != null) {
			return reply.result(refused.substring(0, 4), refused.substring(5));
		}
		PayData.Terms terms = request.data().area(PayData.class).terms(order);
		reply.field("merchantName", order.merchantName).field("merchantId", order.merchantId)
				.field("merchantOrderId", order.orderId).field("merchantOrderTime", order.shownTime())
				.field("merchantOrderAmt", order.orderAmt).field("merchantOrderDesc", order.productName)
				.field("transTimeout", OrderData.shown(order.orderTimeout)).field("backEndUrl", terms.backEndUrl);
		if (terms.returnUrl.length() > 0) {
			reply.field("returnUrl", terms.returnUrl);
		}
		reply.field("remark", terms.remark);
		return reply.ok();
	}

	/** Why an order cannot be paid ("code desc"), or null when it can. */
	static String refusal(OrderData.Order order) {
		if (order == null) {
			return "2004 订单不存在";
		}
		if (OrderData.PAID.equals(order.orderStatus)) {
			return "2006 订单已支付，请勿重复支付";
		}
		if (order.orderTimeout.length() > 0
				&& order.orderTimeout.compareTo(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) < 0) {
			return "2008 订单已超时";
		}
		if ("8083".equals(order.payRespCode)) {
			return "2009 订单正在支付中，请稍后查询";
		}
		return null;
	}

	/** Pays the order named by merchantId, merchantOrderId, merchantOrderTime (see the file's comment). */
	static DealReply commonPay(DealRequest request) {
		DealReply reply = new DealReply(request);
		if (request.session() == null) {
			return reply.noSession();
		}
		OrderData orders = request.data().area(OrderData.class);
		OrderData.Order order = orders.find(request.field("merchantId"), request.field("merchantOrderId"),
				request.field("merchantOrderTime"));
		String refused = refusal(order);
		if (refused != null) {
			return reply.result(refused.substring(0, 4), refused.substring(5));
		}
		if (!order.orderAmt.equals(request.field("merchantOrderAmt"))) {
			return reply.result("2007", "订单金额有误");
		}
		PayData.Terms terms = request.data().area(PayData.class).terms(order);
		String payType = request.field("payType");
		String pan = request.field("pan");
		String payMent;
		String failed;
		if ("1".equals(payType)) {
			payMent = "银行卡支付";
			failed = checkCard(request, pan);
		} else if ("2".equals(payType)) {
			payMent = "快捷支付";
			String loginName = CardRequests.loggedIn(request, reply);
			if (loginName == null) {
				return reply;
			}
			CardData.Card card = request.data().area(CardData.class).find(loginName, pan);
			failed = card == null || !card.mobileNumber.equals(request.field("mobileNumber"))
					? "6005 该银行卡未绑定" : null;
		} else if ("3".equals(payType)) {
			payMent = "预付卡支付";
			if (!"8".equals(terms.remark)) {
				return reply.result("2010", "该订单不支持预付卡支付");
			}
			failed = !PayData.PREPAID_CARD.equals(pan) ? "6001 预付卡卡号有误"
					: !PayData.PREPAID_PIN.equals(CardRequests.pinOf(request, pan)) ? "6004 预付卡密码错误" : null;
		} else {
			return reply.result("9001", "支付方式有误");
		}
		if (failed == null && !"3".equals(payType)) {
			String check = request.data().area(SmsData.class).check(request.field("mobileNumber"),
					request.field("mobileMac"));
			failed = "0000".equals(check) ? null : check + " " + SmsData.describe(check);
		}
		if (failed != null) {
			return reply.field("failMark", "0").result(failed.substring(0, 4), failed.substring(5));
		}
		reply.field("merchantName", order.merchantName).field("merchantId", order.merchantId)
				.field("merchantOrderId", order.orderId).field("merchantOrderTime", order.orderTime)
				.field("merchantOrderAmt", order.orderAmt);
		Date now = new Date();
		reply.field("cupsQid", new SimpleDateFormat("yyyyMMddHHmmss").format(now)
				+ String.format("%07d", TRACE.incrementAndGet()));
		reply.field("cupsTraceNum", String.format("%06d", TRACE.get() % 1000000));
		reply.field("cupsTraceTime", new SimpleDateFormat("MMddHHmmss").format(now));
		reply.field("cupsRespCode", "00");
		if (terms.settleAfterPolls > 0) {
			synchronized (terms) {
				terms.pollsLeft = terms.settleAfterPolls;
				terms.payMent = payMent;
				orders.markPayResult(order, "8083", "交易处理中", "");
			}
			return reply.misc("1").result("0000", "交易处理中");
		}
		orders.markPaid(order, payMent);
		return reply.misc("0").result("0000", "支付成功");
	}

	/**
	 * Card pay: the number known to the BIN table and of the type sent (panType), then the PIN
	 * (debit) or the expiry and CVN2 (credit) the issuer holds. "code desc" or null.
	 */
	static String checkCard(DealRequest request, String pan) {
		CardData.Bin bin = CardData.binOf(pan);
		if (bin == null) {
			return "6001 暂不支持该银行卡，请核对卡号";
		}
		CardData.Issued issued = CardData.issued(pan);
		if (issued == null || !bin.panType.equals(request.field("panType"))) {
			return "6004 银行卡信息有误，请核对";
		}
		if (CardData.DEBIT.equals(bin.panType)) {
			return issued.pin.equals(CardRequests.pinOf(request, pan)) ? null : "6004 银行卡密码错误";
		}
		return issued.expiry.equals(request.field("panDate")) && issued.cvn2.equals(request.field("cvn2")) ? null
				: "6004 信用卡有效期或CVN2有误";
	}

	/**
	 * Called by CQueryOrder before it answers: a pay in progress counts the poll and settles
	 * (the order paid) once it has waited its polls.
	 */
	public static void polled(DealRequest request, OrderData.Order order) {
		PayData.Terms terms = request.data().area(PayData.class).terms(order);
		synchronized (terms) {
			if (terms.pollsLeft > 0 && --terms.pollsLeft == 0) {
				terms.pollsLeft = -1;
				request.data().area(OrderData.class).markPaid(order, terms.payMent);
			}
		}
	}
}
