/*
 * Sends the ticket feature's HTTP requests and holds helpers for the yyyy-MM-dd date strings those
 * requests carry. Each request method builds a URL from Endpoints and sends a GET through the
 * shared AsyncHttpClient with this instance's Context. It wraps the callback in a handler that
 * keeps this helper so failures can be logged through showNetworkError. The static date methods
 * create a new SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package com.dallanex.union.ticket;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.tdb.data.TrainQuery;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.config.Endpoints;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QueryHelper {
	/**
	 * Selectors for requestStations; only TYPE_ALTERNATE changes the URL, and any other value
	 * falls back to the default list.
	 */
	public static int TYPE_DEFAULT = 0;
	public static int TYPE_ALTERNATE = 1;
	/**
	 * One client serves every request from this helper, using port 80 for HTTP and 443 for HTTPS.
	 */
	AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

	private Context context;

	public QueryHelper(Context context) {
		this.context = context;
	}

	/**
	 * The string must be yyyy-MM-dd, because parseDate returns null otherwise and Calendar.setTime
	 * cannot take null. Calendar carries across month and year ends, so adding 1 to a month's last
	 * day gives the next month's first day. A negative addDays steps backwards.
	 */
	public static String addDays(String string, int addDays) {
		Date date = parseDate(string);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, addDays);
		date = calendar.getTime();
		return formatDate(date);
	}

	public static String formatDate(Date date) {
		// A null date gives an empty string rather than an exception.
		if (date == null)
			return "";
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	/**
	 * Returns null after printing the stack trace when the text does not parse. SimpleDateFormat
	 * is lenient by default, so an out-of-range month or day rolls into the next unit instead of
	 * failing.
	 */
	public static Date parseDate(String string) {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns true only when date1 is strictly earlier, so two equal strings give false. Both
	 * strings must parse, for the same reason as in addDays.
	 */
	public static boolean isBefore(String date1, String date2) {
		Date date = parseDate(date1);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date);
		date = parseDate(date2);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date);
		return calendar1.before(calendar2);
	}

	public void requestStations(int type, StationsCallback callback) {
		String url = Endpoints.defaultUrl();
		if (type == TYPE_ALTERNATE) {
			url = Endpoints.alternateUrl();
		}
		Logger.logMessage("请求地址：" + url);
		// The URL is trimmed and sent with no request parameters. The result arrives through
		// StationListHandler.
		client.get(context, url.trim(), null,
				new StationListHandler(this, callback));
	}

	public void queryLeftTickets(PURPOSE_CODE type, String date, String from,
			String to, TicketsCallback callback) {
		RequestParams param = new RequestParams();
		param.put("leftTicketDTO.train_date", date);
		param.put("leftTicketDTO.from_station", from);
		param.put("leftTicketDTO.to_station", to);
		// STUDENT, the only other constant, is sent as the code 0X00.
		if (type == PURPOSE_CODE.ADULT) {
			param.put("purpose_codes", "ADULT");
		} else {
			param.put("purpose_codes", "0X00");
		}
		// The query string is built by hand, and date, from and to are appended as given, with no
		// URL encoding.
		String url = Endpoints.leftTicketPrefix()
				+ "leftTicketDTO.train_date=" + date
				+ "&leftTicketDTO.from_station=" + from
				+ "&leftTicketDTO.to_station=" + to + "&purpose_codes="
				+ (type == PURPOSE_CODE.ADULT ? "ADULT" : "0X00");
		client.get(context, url, new LeftNewHandler(this, callback));
	}

	public void queryDetail(DetailCallback callback, TrainQuery query) {
		// TrainQuery.toQueryString supplies the whole URL. The result arrives through
		// TicketDetailHandler.
		String url = TrainQuery.toQueryString(query);
		client.get(context, url, new TicketDetailHandler(this, callback));
	}

	public void queryTrainRoute(String fullCode, String from, String to,
			String date, TrainRouteCallback callback) {
		// fullCode fills train_no, and the from and to values are sent as station telecodes. The
		// reply goes to TrainRouteHandler.
		String url = Endpoints.trainRoutePrefix()
				+ "train_no=" + fullCode
				+ "&from_station_telecode=" + from + "&to_station_telecode="
				+ to + "&depart_date=" + date;
		client.get(context, url, new TrainRouteHandler(this, callback));
	}
	/**
	 * Only writes a tagged log entry; nothing is shown to the user here.
	 */
	public void showNetworkError(String message) {
		Logger.logTagged("网络失败", message);
	}

	public enum PURPOSE_CODE {
		ADULT, STUDENT;
		private PURPOSE_CODE() {

		}
	}

}
