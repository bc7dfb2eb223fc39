/*
 * Stand-in for the analytics log server (com.dallanex.analysis, NetworkUitlity.post): the bulk
 * upload at the log URL itself (ServerUrls.getLogUrl(), "/ums/log/insert.do" here), a JSON object
 * {eventInfo, pageInfo, errorInfo, locInfo} of record arrays, and the immediate-mode paths under
 * it (log URL + "/ums/postEvent" | "/ums/postActivityLog" | "/ums/postErrorLog" |
 * "/ums/postClientData"), one record object each. Kept records land in AnalyticsData; the reply
 * is {"retCode":"0000"}, "0001" for a body it cannot read, "9999" while AnalyticsData.refuse is
 * set (nothing is kept then).
 */
package standin;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class AnalyticsRequests {

	/** Path of the log URL (DealServer.applySystemProperties sets mpos.logUrl to it). */
	public static final String LOG_PATH = "/ums/log/insert.do";

	/** The log server's records, as the app posted them. */
	public static class AnalyticsData {
		public final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();
		public final List<JSONObject> pages = new CopyOnWriteArrayList<JSONObject>();
		public final List<JSONObject> errors = new CopyOnWriteArrayList<JSONObject>();
		public final List<JSONObject> locations = new CopyOnWriteArrayList<JSONObject>();
		/** Posts received on any log path, refused or not. */
		public final AtomicInteger posts = new AtomicInteger();
		/** Test switch: the server answers "9999" and keeps nothing, as one out of service. */
		public volatile boolean refuse = false;

		List<JSONObject> of(String kind) {
			if ("eventInfo".equals(kind)) {
				return events;
			} else if ("pageInfo".equals(kind)) {
				return pages;
			} else if ("errorInfo".equals(kind)) {
				return errors;
			} else if ("locInfo".equals(kind)) {
				return locations;
			}
			return null;
		}
	}

	public static void register(final DealServer server) {
		server.context(LOG_PATH, new LogHandler(server, null));
		server.context(LOG_PATH + "/ums/postEvent", new LogHandler(server, "eventInfo"));
		server.context(LOG_PATH + "/ums/postActivityLog", new LogHandler(server, "pageInfo"));
		server.context(LOG_PATH + "/ums/postErrorLog", new LogHandler(server, "errorInfo"));
		server.context(LOG_PATH + "/ums/postClientData", new LogHandler(server, "locInfo"));
	}

	/** One log path: kind null is the bulk upload, else the kind of its single record. */
	static class LogHandler implements HttpHandler {
		private final DealServer server;
		private final String kind;

		LogHandler(DealServer server, String kind) {
			this.server = server;
			this.kind = kind;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				if (!"POST".equals(exchange.getRequestMethod())) {
					DealServer.send(exchange, 405, "");
					return;
				}
				String body = new String(DealServer.readAll(exchange.getRequestBody()), "UTF-8");
				AnalyticsData data = server.data().area(AnalyticsData.class);
				data.posts.incrementAndGet();
				String retCode = data.refuse ? "9999" : keep(data, body);
				DealServer.send(exchange, 200, "{\"retCode\":\"" + retCode + "\"}");
			} finally {
				exchange.close();
			}
		}

		/** Keeps the body's records: "0000", or "0001" (nothing kept) when it cannot be read. */
		private String keep(AnalyticsData data, String body) {
			try {
				JSONObject json = new JSONObject(body);
				if (kind != null) {
					data.of(kind).add(json);
					return "0000";
				}
				JSONObject records = new JSONObject();
				for (String key : new String[] { "eventInfo", "pageInfo", "errorInfo", "locInfo" }) {
					if (json.has(key)) {
						JSONArray array = json.getJSONArray(key);
						for (int i = 0; i < array.length(); i++) {
							array.getJSONObject(i);
						}
						records.put(key, array);
					}
				}
				if (records.length() == 0) {
					return "0001";
				}
				for (String key : new String[] { "eventInfo", "pageInfo", "errorInfo", "locInfo" }) {
					JSONArray array = records.optJSONArray(key);
					for (int i = 0; array != null && i < array.length(); i++) {
						data.of(key).add(array.getJSONObject(i));
					}
				}
				return "0000";
			} catch (JSONException e) {
				return "0001";
			}
		}
	}
}
