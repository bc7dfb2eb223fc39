/*
 * Stand-in deal server, orders and merchants: QueryOrders.Req (the session terminal's orders by
 * status, a page at a time), GetOrderCount.Req (how many it has of a status), DeleteOrder.Req,
 * CQueryOrder.Req (one order: the order detail and the cashier's result polling read it; a pay
 * in progress settles through PayRequests.polled),
 * QueryMerchants.Req (the stand-in's merchants by keyword, a page at a time) and QueryMerchant.Req
 * (one merchant), plus the merchants' logos and pages on /standin/merchant/. Orders live in
 * OrderData (shared with PayRequests), merchants in MerchantData below.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;

public class OrderRequests {

	/** Path of the merchants' logos (LOGO_PATH + merchantId + ".png") and pages (PAGE_PATH + merchantId). */
	public static final String LOGO_PATH = "/standin/merchant/logo/";
	public static final String PAGE_PATH = "/standin/merchant/page/";
	/** Where a merchant's client app would be downloaded from (not served: the browser opens it). */
	public static final String APP_PATH = "/standin/merchant/app/";

	/** One merchant of the stand-in's catalogue. */
	public static class Merchant {
		public final String merchantId;
		public final String merchantName;
		public final String merchantAlias;
		public final String merchantDesc;
		/** Its client app ("" for a merchant without one): package, launch URI. */
		public final String packageName;
		public final String launchUrl;
		/** Whether it has a wap page (served on PAGE_PATH). */
		public final boolean hasWap;
		/** Logo colour (RGB). */
		public final int color;

		public Merchant(String merchantId, String merchantName, String merchantAlias, String merchantDesc,
				String packageName, String launchUrl, boolean hasWap, int color) {
			this.merchantId = merchantId;
			this.merchantName = merchantName;
			this.merchantAlias = merchantAlias;
			this.merchantDesc = merchantDesc;
			this.packageName = packageName;
			this.launchUrl = launchUrl;
			this.hasWap = hasWap;
			this.color = color;
		}
	}

	/** The stand-in's merchants, in the order the list shows them. */
	public static class MerchantData {
		public final List<Merchant> merchants = new ArrayList<Merchant>();

		public MerchantData() {
			String[][] catalogue = {
					{ "银商优选", "精选商品，在线支付" }, { "畅游旅行", "机票酒店预订" },
					{ "星光影院", "电影票在线选座" }, { "鲜果园", "新鲜水果配送" },
					{ "书香书店", "图书音像" }, { "便民缴费", "水电煤缴费" },
					{ "快捷充值", "手机话费充值" }, { "美食外卖", "外卖订餐" },
					{ "运动之家", "运动户外用品" }, { "数码港", "手机数码" },
					{ "花语花店", "鲜花礼品速递" }, { "影音会员", "视频会员充值" } };
			for (int i = 0; i < catalogue.length; i++) {
				String id = String.format("M%014d", i + 1);
				// every other merchant has a client app; all but the app-only ones a wap page
				boolean app = i % 2 == 0;
				String packageName = app ? "standin.merchant.m" + (i + 1) : "";
				String launchUrl = app ? "standinmerchant" + (i + 1) + "://open" : "";
				merchants.add(new Merchant(id, catalogue[i][0] + "有限公司", catalogue[i][0], catalogue[i][1],
						packageName, launchUrl, i % 4 != 2, 0x204080 + i * 0x0a1020));
			}
		}

		public synchronized Merchant find(String merchantId) {
			for (Merchant merchant : merchants) {
				if (merchant.merchantId.equals(merchantId)) {
					return merchant;
				}
			}
			return null;
		}

		/** Merchants whose name, alias or description holds the keyword ("" for all). */
		public synchronized List<Merchant> search(String keyword) {
			List<Merchant> found = new ArrayList<Merchant>();
			for (Merchant merchant : merchants) {
				if (keyword.length() == 0 || merchant.merchantName.contains(keyword)
						|| merchant.merchantAlias.contains(keyword) || merchant.merchantDesc.contains(keyword)) {
					found.add(merchant);
				}
			}
			return found;
		}
	}

	public static void register(final DealServer server) {
		server.register("QueryOrders.Req", OrderRequests::queryOrders);
		server.register("GetOrderCount.Req", OrderRequests::orderCount);
		server.register("DeleteOrder.Req", OrderRequests::deleteOrder);
		server.register("CQueryOrder.Req", OrderRequests::queryOrder);
		server.register("QueryMerchants.Req", OrderRequests::queryMerchants);
		server.register("QueryMerchant.Req", OrderRequests::queryMerchant);
		server.context(LOGO_PATH, exchange -> serveLogo(server, exchange));
		server.context(PAGE_PATH, exchange -> servePage(server, exchange));
	}

	/**
	 * The session terminal's orders of orderStatus ("0": all), rows startIndex to endIndex (from
	 * 1, both included). orderIndex names the last row sent (the app sends it back with the next
	 * page; the stand-in pages by the indexes alone). queryCycle is not looked at: the stand-in
	 * holds no old orders.
	 */
	static DealReply queryOrders(DealRequest request) {
		StandInData.Session session = request.session();
		if (session == null) {
			return new DealReply(request).noSession();
		}
		List<OrderData.Order> orders = rows(request,
				request.data().area(OrderData.class).list(session.terminalId, request.field("orderStatus")));
		if (orders == null) {
			return new DealReply(request).result("1001", "查询范围有误");
		}
		DealReply reply = new DealReply(request);
		String last = "";
		reply.open("orders");
		for (OrderData.Order order : orders) {
			reply.open("order");
			reply.field("merchantId", order.merchantId);
			reply.field("merchantName", order.merchantName);
			reply.field("orderId", order.orderId);
			reply.field("orderAmt", order.orderAmt);
			reply.field("orderTime", order.shownTime());
			reply.field("orderStatus", order.orderStatus);
			reply.field("orderStatusDesc", order.orderStatusDesc());
			reply.field("payMent", order.payMent);
			reply.field("orderDesc", order.orderDesc);
			reply.field("phoneNumber", order.phoneNumber);
			reply.field("productName", order.productName);
			reply.close();
			last = order.orderId;
		}
		reply.close();
		reply.field("orderIndex", last);
		return reply.ok();
	}

	/** Rows startIndex to endIndex (from 1, both included) of the list; null when an index is no number. */
	static <T> List<T> rows(DealRequest request, List<T> list) {
		try {
			int start = Math.max(Integer.parseInt(request.field("startIndex").trim()), 1);
			int end = Math.min(Integer.parseInt(request.field("endIndex").trim()), list.size());
			return start > end ? new ArrayList<T>() : list.subList(start - 1, end);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** How many orders of orderType the session's terminal has. */
	static DealReply orderCount(DealRequest request) {
		StandInData.Session session = request.session();
		if (session == null) {
			return new DealReply(request).noSession();
		}
		int count = request.data().area(OrderData.class).list(session.terminalId, request.field("orderType")).size();
		return new DealReply(request).field("terminalId", session.terminalId)
				.field("orderCount", String.valueOf(count)).ok();
	}

	/** Deletes the session terminal's order (merchantId, merchantOrderId, orderTime). */
	static DealReply deleteOrder(DealRequest request) {
		StandInData.Session session = request.session();
		if (session == null) {
			return new DealReply(request).noSession();
		}
		OrderData data = request.data().area(OrderData.class);
		DealReply reply = new DealReply(request).field("merchantId", request.field("merchantId"))
				.field("merchantOrderId", request.field("merchantOrderId"));
		OrderData.Order order = data.find(request.field("merchantId"), request.field("merchantOrderId"),
				request.field("orderTime"));
		if (order == null || !order.terminalId.equals(session.terminalId) || !data.delete(order)) {
			return reply.result("2004", "订单不存在");
		}
		return reply.result("0000", "订单删除成功");
	}

	/**
	 * One order (merchantId, orderId, orderTime in either form), as the order detail and the
	 * cashier's polling read it: its fields, status, and the last payment's result.
	 */
	static DealReply queryOrder(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		OrderData.Order order = request.data().area(OrderData.class).find(request.field("merchantId"),
				request.field("orderId"), request.field("orderTime"));
		DealReply reply = new DealReply(request);
		if (order == null) {
			return reply.result("2004", "订单不存在");
		}
		PayRequests.polled(request, order); // a pay in progress settles after its polls
		reply.field("merchantId", order.merchantId);
		reply.field("merchantName", order.merchantName);
		reply.field("orderId", order.orderId);
		reply.field("orderAmt", order.orderAmt);
		reply.field("orderTime", order.shownTime());
		reply.field("orderTimeout", OrderData.shown(order.orderTimeout));
		reply.field("orderStatus", order.orderStatus);
		reply.field("orderStatusDesc", order.orderStatusDesc());
		reply.field("productName", order.productName);
		reply.field("orderDesc", order.orderDesc);
		reply.field("payMent", order.payMent);
		reply.field("phoneNumber", order.phoneNumber);
		reply.field("payRespCode", order.payRespCode);
		reply.field("payRespDesc", order.payRespDesc);
		reply.field("failMark", order.failMark);
		return reply.ok();
	}

	/** The merchants holding searchWord, rows startIndex to endIndex (from 1, both included). */
	static DealReply queryMerchants(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		List<Merchant> merchants = rows(request,
				request.data().area(MerchantData.class).search(request.field("searchWord").trim()));
		if (merchants == null) {
			return new DealReply(request).result("1001", "查询范围有误");
		}
		DealReply reply = new DealReply(request).open("merchants");
		for (Merchant merchant : merchants) {
			reply.open("merchant");
			reply.field("merchantId", merchant.merchantId);
			reply.field("merchantAlias", merchant.merchantAlias);
			reply.field("merchantDesc", merchant.merchantDesc);
			reply.field("merchantLogo", logoUrl(request.server(), merchant));
			reply.field("website", merchant.hasWap ? pageUrl(request.server(), merchant) : "");
			reply.close();
		}
		return reply.close().ok();
	}

	/** One merchant: names, description, logo URL, wap page, client app (package, launch and download URLs). */
	static DealReply queryMerchant(DealRequest request) {
		if (request.session() == null) {
			return new DealReply(request).noSession();
		}
		Merchant merchant = request.data().area(MerchantData.class).find(request.field("merchantId"));
		DealReply reply = new DealReply(request);
		if (merchant == null) {
			return reply.result("2005", "商户不存在");
		}
		DealServer server = request.server();
		boolean app = merchant.packageName.length() > 0;
		reply.field("merchantId", merchant.merchantId);
		reply.field("merchantName", merchant.merchantName);
		reply.field("merchantAlias", merchant.merchantAlias);
		reply.field("merchantDesc", merchant.merchantDesc);
		reply.field("merchantLogo", logoUrl(server, merchant));
		reply.field("wapUrl", merchant.hasWap ? pageUrl(server, merchant) : "");
		reply.field("launchUrl", merchant.launchUrl);
		reply.field("packageName", merchant.packageName);
		reply.field("downloadUrl", app ? server.baseUrl() + APP_PATH + merchant.merchantId + ".apk" : "");
		return reply.ok();
	}

	public static String logoUrl(DealServer server, Merchant merchant) {
		return server.baseUrl() + LOGO_PATH + merchant.merchantId + ".png";
	}

	public static String pageUrl(DealServer server, Merchant merchant) {
		return server.baseUrl() + PAGE_PATH + merchant.merchantId;
	}

	/** GET LOGO_PATH + id + ".png": a 64×64 PNG in the merchant's colour; 404 for an unknown id. */
	static void serveLogo(DealServer server, HttpExchange exchange) throws IOException {
		try {
			String name = exchange.getRequestURI().getPath().substring(LOGO_PATH.length());
			Merchant merchant = name.endsWith(".png")
					? server.data().area(MerchantData.class).find(name.substring(0, name.length() - 4))
					: null;
			if (merchant == null) {
				DealServer.send(exchange, 404, "");
				return;
			}
			DealServer.sendPng(exchange, DealServer.solid(64, 64, merchant.color));
		} finally {
			exchange.close();
		}
	}

	/** GET PAGE_PATH + id: the merchant's wap page (a page naming it); 404 for an unknown id. */
	static void servePage(DealServer server, HttpExchange exchange) throws IOException {
		try {
			String id = exchange.getRequestURI().getPath().substring(PAGE_PATH.length());
			Merchant merchant = server.data().area(MerchantData.class).find(id);
			if (merchant == null) {
				DealServer.send(exchange, 404, "");
				return;
			}
			byte[] html = ("<html><head><meta charset=\"UTF-8\"><title>" + merchant.merchantAlias
					+ "</title></head><body><h1>" + merchant.merchantName + "</h1><p>" + merchant.merchantDesc
					+ "</p></body></html>").getBytes("UTF-8");
			DealServer.send(exchange, 200, "text/html; charset=UTF-8", html);
		} finally {
			exchange.close();
		}
	}
}
