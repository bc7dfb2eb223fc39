/*
 * Stand-in deal server, home area: the platform's service square, adverts and splash data.
 * GetLoading.Req (splash image URL and show time), GetAllService.Req (every service with its h5
 * URL and logo; "12306" is the train-ticket service with the query type the app recognizes),
 * GetServiceDetail.Req (one service's detail and banner), FollService.Req (follow / unfollow,
 * stored per terminal; the follow count grows with it), GetAllAdvert.Req (adverts of the asked
 * services newer than lastAdvertId) and GetMarketInfo.Req (a market activity's page), answered
 * from HomeData. The images and pages those replies name are served here too: /home/img/NAME.png
 * (a small solid PNG), /home/page/NAME.html and /home/market/ACTIVITY.html.
 */
package standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;

public class HomeRequests {

	/** A service of the square. h5Url: the app's query type for 12306, else a page path. */
	public static class Service {
		public final String id, name, sort, lockFlag, h5, detail, banner, bannerLink;
		public final int baseFollowers;

		public Service(String id, String name, String sort, String lockFlag, String h5, String detail,
				String banner, String bannerLink, int baseFollowers) {
			this.id = id;
			this.name = name;
			this.sort = sort;
			this.lockFlag = lockFlag;
			this.h5 = h5;
			this.detail = detail;
			this.banner = banner;
			this.bannerLink = bannerLink;
			this.baseFollowers = baseFollowers;
		}
	}

	/** An advert (a message of the message center); serviceId "0000" = platform, "1111" = 12306 notices. */
	public static class Advert {
		public final String id, serviceId, title, content, createDate, link;

		public Advert(String id, String serviceId, String title, String content, String createDate, String link) {
			this.id = id;
			this.serviceId = serviceId;
			this.title = title;
			this.content = content;
			this.createDate = createDate;
			this.link = link;
		}
	}

	/** The home area's data, one per server (DealRequest.data().area(HomeData.class)). */
	public static class HomeData {
		public final List<Service> services = new CopyOnWriteArrayList<Service>(Arrays.asList(
				new Service("12306", "12306火车票", "1", "1", "com.dallanex.12306.query",
						"火车票余票查询、预订与支付。", "banner_12306", "12306.html", 1200),
				new Service("20001", "生活缴费", "2", "1", "page:20001.html",
						"水、电、燃气费随时缴。", "banner_20001", "20001.html", 800),
				new Service("20002", "信用卡还款", "3", "0", "page:20002.html",
						"各行信用卡免费还款。", "banner_20002", "20002.html", 300),
				new Service("20003", "手机充值", "4", "0", "page:20003.html",
						"话费流量即时到账。", "", "", 150)));

		/** Adverts; advertIds are numbers, createDate yyyy-MM-dd (as MessageDateComparator reads it). */
		public final List<Advert> adverts = new CopyOnWriteArrayList<Advert>(Arrays.asList(
				new Advert("101", "0000", "欢迎使用手机支付收银台", "绑卡即可轻松支付。", "2024-03-01", "advert101.html"),
				new Advert("102", "12306", "火车票预订提醒", "节前车票开售，请提前预订。", "2024-03-05", "advert102.html"),
				new Advert("103", "20001", "缴费优惠", "本月缴费享随机立减。", "2024-03-08", ""),
				new Advert("104", "1111", "12306购票公告", "每日23:00至次日6:00暂停售票。", "2024-03-10", "advert104.html"),
				new Advert("105", "20002", "还款免手续费", "信用卡还款全年免手续费。", "2024-03-12", "advert105.html")));

		/** Market activities (GetMarketInfo activityId -> title). */
		public final Map<String, String> activities = new LinkedHashMap<String, String>();

		/** Terminals following each service (FollService), keyed by serviceId. */
		public final ConcurrentHashMap<String, Set<String>> followers = new ConcurrentHashMap<String, Set<String>>();

		/** The splash image's name (/home/img/NAME.png) and show time in ms (GetLoading). */
		public volatile String splashImage = "splash";
		public volatile int showTime = 3000;

		/** Paths of the images and pages served, in order (what the app fetched). */
		public final List<String> served = new CopyOnWriteArrayList<String>();

		public HomeData() {
			activities.put("activity_1", "订单详情营销活动");
			activities.put("activity_2", "支付结果营销活动");
			activities.put("activity_3", "火车票营销活动");
		}

		public Service service(String id) {
			for (Service service : services) {
				if (service.id.equals(id)) {
					return service;
				}
			}
			return null;
		}

		public Set<String> followersOf(String serviceId) {
			return followers.computeIfAbsent(serviceId, id -> ConcurrentHashMap.newKeySet());
		}

		int followCount(Service service) {
			return service.baseFollowers + followersOf(service.id).size();
		}
	}

	public static void register(final DealServer server) {
		server.register("GetLoading.Req", HomeRequests::getLoading);
		server.register("GetAllService.Req", HomeRequests::getAllService);
		server.register("GetServiceDetail.Req", HomeRequests::getServiceDetail);
		server.register("FollService.Req", HomeRequests::follService);
		server.register("GetAllAdvert.Req", HomeRequests::getAllAdvert);
		server.register("GetMarketInfo.Req", HomeRequests::getMarketInfo);
		server.context("/home/", exchange -> serveFile(server, exchange));
	}

	static HomeData home(DealRequest request) {
		return request.data().area(HomeData.class);
	}

	/** URLs in replies are URL-encoded; the app decodes them (UiUtils.decodeUrl). */
	static String url(DealRequest request, String path) throws Exception {
		return URLEncoder.encode(request.server().baseUrl() + path, "UTF-8");
	}

	static String image(DealRequest request, String name) throws Exception {
		return name.length() == 0 ? "" : url(request, "/home/img/" + name + ".png");
	}

	static String page(DealRequest request, String name) throws Exception {
		return name.length() == 0 ? "" : url(request, "/home/page/" + name);
	}

	/** The service's h5Url: the app's query type as it is, or the URL of its page. */
	static String h5Url(DealRequest request, Service service) throws Exception {
		return service.h5.startsWith("page:") ? page(request, service.h5.substring(5)) : service.h5;
	}

	static DealReply getLoading(DealRequest request) throws Exception {
		HomeData home = home(request);
		DealReply reply = new DealReply(request);
		reply.field("showTime", String.valueOf(home.showTime));
		reply.field("loadingUrl", image(request, home.splashImage));
		return reply.ok();
	}

	/** category "all" (the only one the app asks for): every service, in the square's order. */
	static DealReply getAllService(DealRequest request) throws Exception {
		HomeData home = home(request);
		DealReply reply = new DealReply(request);
		if (!"all".equals(request.field("category"))) {
			return reply.result("3100", "服务类别不存在");
		}
		reply.open("services");
		for (Service service : home.services) {
			reply.open("service");
			reply.field("serviceId", service.id);
			reply.field("serviceName", service.name);
			reply.field("logoUrl", image(request, "logo_" + service.id));
			reply.field("followCnt", String.valueOf(home.followCount(service)));
			reply.field("h5Url", h5Url(request, service));
			reply.field("sort", service.sort);
			reply.field("lockFlag", service.lockFlag);
			reply.close();
		}
		reply.close();
		return reply.ok();
	}

	static DealReply getServiceDetail(DealRequest request) throws Exception {
		HomeData home = home(request);
		DealReply reply = new DealReply(request);
		Service service = home.service(request.field("serviceId"));
		if (service == null) {
			return reply.result("3101", "服务不存在");
		}
		reply.field("serviceId", service.id);
		reply.field("serviceName", service.name);
		reply.field("detail", service.detail);
		reply.field("logoUrl", image(request, "logo_" + service.id));
		reply.field("imgUrl", image(request, service.banner));
		reply.field("imgClickUrl", page(request, service.bannerLink));
		reply.field("h5Url", h5Url(request, service));
		reply.field("followCnt", String.valueOf(home.followCount(service)));
		reply.field("merId", "M" + service.id);
		reply.field("merName", service.name);
		reply.field("merType", "1");
		return reply.ok();
	}

	/**
	 * operateType 1 follows, 0 unfollows, for the session's terminal (its device when it is not
	 * activated yet). Needs a session; a locked service can't be unfollowed.
	 */
	static DealReply follService(DealRequest request) {
		HomeData home = home(request);
		DealReply reply = new DealReply(request);
		StandInData.Session session = request.session();
		if (session == null) {
			return reply.noSession();
		}
		Service service = home.service(request.field("serviceId"));
		if (service == null) {
			return reply.result("3101", "服务不存在");
		}
		String terminal = session.terminalId.length() > 0 ? session.terminalId : session.deviceId;
		String operateType = request.field("operateType");
		if ("1".equals(operateType)) {
			home.followersOf(service.id).add(terminal);
		} else if ("0".equals(operateType)) {
			if ("1".equals(service.lockFlag)) {
				return reply.result("3103", "该服务不能取消关注");
			}
			home.followersOf(service.id).remove(terminal);
		} else {
			return reply.result("3102", "操作类型错误");
		}
		return reply.ok();
	}

	/**
	 * serviceIds: comma-separated ids; the adverts of those services whose advertId is above
	 * lastAdvertId (when given), oldest first.
	 */
	static DealReply getAllAdvert(DealRequest request) throws Exception {
		HomeData home = home(request);
		DealReply reply = new DealReply(request);
		List<String> ids = new ArrayList<String>(Arrays.asList(request.field("serviceIds").split(",")));
		long last = -1;
		String lastAdvertId = request.field("lastAdvertId").trim();
		if (lastAdvertId.length() > 0) {
			try {
				last = Long.parseLong(lastAdvertId);
			} catch (NumberFormatException e) {
				return reply.result("3104", "消息编号错误");
			}
		}
		reply.open("adverts");
		for (Advert advert : home.adverts) {
			if (ids.contains(advert.serviceId) && Long.parseLong(advert.id) > last) {
				reply.open("advert");
				reply.field("advertId", advert.id);
				reply.field("serviceId", advert.serviceId);
				reply.field("title", advert.title);
				reply.field("content", advert.content);
				reply.field("createDate", advert.createDate);
				reply.field("link", page(request, advert.link));
				reply.close();
			}
		}
		reply.close();
		return reply.ok();
	}

	/** The activity's page; the app appends its own query (order or trip). */
	static DealReply getMarketInfo(DealRequest request) throws Exception {
		HomeData home = home(request);
		DealReply reply = new DealReply(request);
		String activityId = request.field("activityId");
		if (!home.activities.containsKey(activityId)) {
			return reply.result("3105", "营销活动不存在");
		}
		reply.field("url", url(request, "/home/market/" + activityId + ".html"));
		return reply.ok();
	}

	/** /home/img/NAME.png: a 48x48 PNG of one colour taken from the name; pages: a title and text. */
	static void serveFile(DealServer server, HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			HomeData home = server.data().area(HomeData.class);
			home.served.add(path);
			if (path.startsWith("/home/img/") && path.endsWith(".png")) {
				DealServer.sendPng(exchange, DealServer.solid(48, 48, path.hashCode() | 0x404040));
			} else if (path.startsWith("/home/page/") || path.startsWith("/home/market/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				String activity = home.activities.get(name.replace(".html", ""));
				if (path.startsWith("/home/market/") && activity != null) {
					name = activity;
				}
				String query = exchange.getRequestURI().getRawQuery();
				DealServer.send(exchange, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>"
						+ name + "</title></head><body><h1>" + name + "</h1><p>"
						+ (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>").getBytes("UTF-8"));
			} else {
				DealServer.send(exchange, 404, "");
			}
		} finally {
			exchange.close();
		}
	}
}
