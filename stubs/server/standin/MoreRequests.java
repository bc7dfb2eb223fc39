/*
 * Stand-in deal server, "more" area: the user feedback and the app's update check, and the files
 * around them. UserFeedback.Req (keeps the feedback) and CheckUpdate.Req (compares the app's version with the newest Android version the stand-in
 * holds), answered from MoreData. Served here too: the newest version's APK
 * (/download/CashierCounterVERSION.apk, made-up bytes, with its Content-Length), the download page
 * the app shares (/orderPushPlatform/downloadPage.jsp, mpos.downloadPageUrl) and the team's page
 * the platform config's teamInfoUrl names (/team/intro.html).
 */
package standin;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;

public class MoreRequests {

	/** The longest feedback the server takes (the app's counter says n/260). */
	public static final int MAX_FEEDBACK = 260;

	/** Android, as CheckUpdateXml sends it in terminalOsType. */
	public static final String OS_ANDROID = "2";

	public static final String DOWNLOAD_PATH = "/download/";
	public static final String DOWNLOAD_PAGE_PATH = "/orderPushPlatform/downloadPage.jsp";
	public static final String TEAM_PAGE_PATH = "/team/intro.html";

	/** One feedback as the server keeps it. */
	public static class Feedback {
		public final String content, contact;

		Feedback(String content, String contact) {
			this.content = content;
			this.contact = contact;
		}
	}

	/** The area's data, one per server (DealRequest.data().area(MoreData.class)). */
	public static class MoreData {
		/** Feedback received, in order. */
		public final List<Feedback> feedback = new CopyOnWriteArrayList<Feedback>();

		/**
		 * The newest Android version and its release notes ("|" between lines, as the app splits
		 * them). Test switch: the same version as the app's manifest (1.0.0) means no update; set
		 * a higher one (release) to offer an update.
		 */
		public volatile String latestVersion = "1.0.0";
		public volatile String alert = "";
		public volatile String updateTime = "20240101";

		/** CheckUpdate requests answered, and APK downloads served. */
		public final AtomicInteger updateChecks = new AtomicInteger();
		public final AtomicInteger downloads = new AtomicInteger();

		/** Publishes a newer version with its release notes. */
		public void release(String version, String alert, String updateTime) {
			this.alert = alert;
			this.updateTime = updateTime;
			this.latestVersion = version;
		}
	}

	public static void register(final DealServer server) {
		server.register("UserFeedback.Req", MoreRequests::userFeedback);
		server.register("CheckUpdate.Req", MoreRequests::checkUpdate);
		server.context(DOWNLOAD_PATH, exchange -> serveApk(server, exchange));
		server.context(DOWNLOAD_PAGE_PATH, exchange -> servePage(exchange, downloadPage(server)));
		server.context(TEAM_PAGE_PATH, exchange -> servePage(exchange, TEAM_PAGE));
	}

	static MoreData more(DealRequest request) {
		return request.data().area(MoreData.class);
	}

	/**
	 * Needs a session. Content is required and at most 260 characters (after trimming, as the app
	 * counts); the contact is optional.
	 */
	static DealReply userFeedback(DealRequest request) {
		DealReply reply = new DealReply(request);
		StandInData.Session session = request.session();
		if (session == null) {
			return reply.noSession();
		}
		String content = request.field("content").trim();
		if (content.length() == 0) {
			return reply.result("3201", "反馈内容不能为空");
		}
		if (content.length() > MAX_FEEDBACK) {
			return reply.result("3202", "反馈内容不能超过" + MAX_FEEDBACK + "个字");
		}
		more(request).feedback.add(new Feedback(content, request.field("contact").trim()));
		return reply.ok();
	}

	/**
	 * Android only. isNeedUpdate 2 (an update is offered) with the newest version, its notes and
	 * its APK's URL when the app's appVersion is older; 3 (none) otherwise.
	 */
	static DealReply checkUpdate(DealRequest request) {
		MoreData more = more(request);
		more.updateChecks.incrementAndGet();
		DealReply reply = new DealReply(request);
		if (!OS_ANDROID.equals(request.field("terminalOsType"))) {
			return reply.result("3301", "不支持的终端类型");
		}
		String latest = more.latestVersion;
		boolean newer = compareVersions(request.field("appVersion"), latest) < 0;
		reply.field("terminalOsType", OS_ANDROID);
		reply.field("appVersion", latest);
		reply.field("isNeedUpdate", newer ? "2" : "3");
		reply.field("alert", newer ? more.alert : "");
		reply.field("updateTime", more.updateTime);
		reply.field("downLoadUrl", newer ? apkUrl(request.server(), latest) : "");
		return reply.ok();
	}

	public static String apkUrl(DealServer server, String version) {
		return server.baseUrl() + DOWNLOAD_PATH + "CashierCounter" + version + ".apk";
	}

	/** Dotted versions compared number by number ("1.10.0" is after "1.9.2"); a part that is no number counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i]) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The APK of a version: made-up bytes (a zip's signature, then a pattern of the version), 20000 of them. */
	public static byte[] apkBytes(String version) {
		byte[] bytes = new byte[20000];
		bytes[0] = 'P';
		bytes[1] = 'K';
		bytes[2] = 3;
		bytes[3] = 4;
		int seed = version.hashCode();
		for (int i = 4; i < bytes.length; i++) {
			bytes[i] = (byte) (seed + i * 31);
		}
		return bytes;
	}

	/** Only the newest version's APK is served; anything else is 404. */
	static void serveApk(DealServer server, HttpExchange exchange) throws IOException {
		try {
			MoreData more = server.data().area(MoreData.class);
			String name = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length());
			if (!name.equals("CashierCounter" + more.latestVersion + ".apk")) {
				DealServer.send(exchange, 404, "");
				return;
			}
			more.downloads.incrementAndGet();
			DealServer.send(exchange, 200, "application/vnd.android.package-archive", apkBytes(more.latestVersion));
		} finally {
			exchange.close();
		}
	}

	static final String TEAM_PAGE = "<html><head><meta charset=\"utf-8\"><title>团队介绍</title></head><body>"
			+ "<h3>团队介绍</h3><p>手机支付收银台由移动支付产品团队开发和维护。</p></body></html>";

	static String downloadPage(DealServer server) {
		String version = server.data().area(MoreData.class).latestVersion;
		return "<html><head><meta charset=\"utf-8\"><title>下载</title></head><body>"
				+ "<h3>手机支付收银台</h3><p><a href=\"" + apkUrl(server, version) + "\">下载 Android 版 "
				+ version + "</a></p></body></html>";
	}

	static void servePage(HttpExchange exchange, String html) throws IOException {
		try {
			DealServer.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}
}
