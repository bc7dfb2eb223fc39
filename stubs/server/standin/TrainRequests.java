/*
 * Stand-in for the train-ticket site the platform config names (StandInConfig: its /otn/... paths
 * on this server): the station list and hot-station list (station_name.js / favorite_name.js
 * text), the left-ticket query computed from TrainData's timetable for the asked date and
 * stations, a train's route by its number, and ticket prices by the distance between the asked
 * stops. Also the web pages the in-app browser opens from the train screens: the train-ticket
 * client's download page (mpos.downloadUrl) and any page under /standin/web/.
 */
package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

public class TrainRequests {

	public static final String STATION_NAME_PATH = "/otn/resources/js/framework/station_name.js";
	public static final String FAVORITE_NAME_PATH = "/otn/resources/js/framework/favorite_name.js";
	public static final String LEFT_TICKET_PATH = "/otn/leftTicket/query";
	public static final String TRAIN_NO_PATH = "/otn/czxx/queryByTrainNo";
	public static final String TICKET_PRICE_PATH = "/otn/leftTicket/queryTicketPrice";
	/** Path of DealServer.applySystemProperties' mpos.downloadUrl (mpos.downloadPageUrl is MoreRequests'). */
	public static final String DOWNLOAD_PATH = "/orderPushPlatform/h5/12306/download.action";
	/** Any page: WEB_PATH + name gives a page titled name that links to name + "-next". */
	public static final String WEB_PATH = "/standin/web/";

	private interface Answer {
		String answer(TrainData data, Map<String, String> query) throws Exception;
	}

	public static void register(final DealServer server) {
		serve(server, STATION_NAME_PATH, "application/javascript", (d, query) -> stationList(d, false));
		serve(server, FAVORITE_NAME_PATH, "application/javascript", (d, query) -> stationList(d, true));
		serve(server, LEFT_TICKET_PATH, "application/json", (d, query) -> leftTickets(d, query));
		serve(server, TRAIN_NO_PATH, "application/json", (d, query) -> trainRoute(d, query));
		serve(server, TICKET_PRICE_PATH, "application/json", (d, query) -> ticketPrice(d, query));
		serve(server, DOWNLOAD_PATH, "text/html", (d, query) -> page("下载火车票客户端", "<p>在手机上购买火车票，请下载客户端。</p>"
				+ "<a href=\"" + server.baseUrl() + DOWNLOAD_PATH + "?client=android\">立即下载</a>"));
		server.context(WEB_PATH, exchange -> {
			String name = exchange.getRequestURI().getPath().substring(WEB_PATH.length());
			send(exchange, 200, "text/html", page(name, "<p>" + name + "</p><a href=\"" + server.baseUrl()
					+ WEB_PATH + name + "-next\">下一页</a>"));
		});
	}

	/** Serves one path (exactly that path: a longer one gives 404) with a GET answer. */
	private static void serve(final DealServer server, final String path, final String type, final Answer answer) {
		server.context(path, exchange -> {
			try {
				if (!exchange.getRequestURI().getPath().equals(path)) {
					send(exchange, 404, "text/plain", "");
					return;
				}
				send(exchange, 200, type, answer.answer(server.data().area(TrainData.class),
						DealServer.query(exchange.getRequestURI().getRawQuery())));
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", "");
			}
		});
	}

	/**
	 * var station_names ='@bjb|北京北|VAP|beijingbei|bjb|0@...' (the hot list, favorite_names, in
	 * the four-field form @bjb|北京北|VAP|0 the site uses for it). The app drops the last character.
	 */
	static String stationList(TrainData data, boolean hot) {
		StringBuilder text = new StringBuilder(hot ? "var favorite_names ='" : "var station_names ='");
		int number = 0;
		for (TrainData.Station station : data.stations) {
			if (hot && !station.hot) {
				continue;
			}
			// a three-letter key: the short pinyin filled up from the full one ("bji" for 北京)
			String first = (station.jianPin + station.quanPin.substring(station.jianPin.length())).substring(0, 3);
			text.append('@').append(first).append('|').append(station.name).append('|').append(station.code);
			if (!hot) {
				text.append('|').append(station.quanPin).append('|').append(station.jianPin);
			}
			text.append('|').append(number++);
		}
		return text.append('\'').toString();
	}

	/**
	 * {"data":[{"queryLeftNewDTO":{...}}...]}: the trains from from_station's city to
	 * to_station's city on train_date. An unknown station or a date outside the presale period
	 * gives status false and no data.
	 */
	static String leftTickets(TrainData data, Map<String, String> query) throws Exception {
		String dateText = query.get("leftTicketDTO.train_date");
		String fromCode = query.get("leftTicketDTO.from_station");
		String toCode = query.get("leftTicketDTO.to_station");
		data.leftTicketQueries.add(dateText + " " + fromCode + " " + toCode);
		TrainData.Station from = data.station(fromCode);
		TrainData.Station to = data.station(toCode);
		LocalDate date = date(dateText);
		if (from == null || to == null) {
			return failure("出发地或目的地车站不存在");
		}
		if (date == null || !data.onSale(date)) {
			return failure("选择的日期不在预售期内");
		}
		JSONArray list = new JSONArray();
		for (TrainData.Match match : data.find(date, from, to)) {
			TrainData.Train train = match.train;
			TrainData.Stop boarding = train.stops[match.from];
			TrainData.Stop alighting = train.stops[match.to];
			JSONObject dto = new JSONObject();
			dto.put("train_no", train.trainNo);
			dto.put("station_train_code", train.code);
			dto.put("start_station_telecode", train.stops[0].code);
			dto.put("end_station_telecode", train.stops[train.stops.length - 1].code);
			dto.put("from_station_telecode", boarding.code);
			dto.put("to_station_telecode", alighting.code);
			dto.put("from_station_name", data.station(boarding.code).name);
			dto.put("to_station_name", data.station(alighting.code).name);
			dto.put("from_station_no", stationNo(match.from));
			dto.put("to_station_no", stationNo(match.to));
			dto.put("start_time", boarding.depart);
			dto.put("arrive_time", alighting.arrive);
			dto.put("day_difference", String.valueOf(alighting.day - boarding.day));
			int minutes = minutes(alighting.arrive) + alighting.day * 1440 - minutes(boarding.depart) - boarding.day * 1440;
			dto.put("lishi", String.format("%02d:%02d", minutes / 60, minutes % 60));
			dto.put("seat_types", train.seatTypes());
			for (TrainData.Seat seat : data.seats) {
				int index = train.seats.indexOf(seat.type);
				dto.put(seat.numKey, index < 0 ? "--" : count(data.left(train, index, match.startDate)));
			}
			list.put(new JSONObject().put("queryLeftNewDTO", dto));
		}
		return new JSONObject().put("httpstatus", 200).put("status", true).put("data", list).toString();
	}

	/**
	 * {"data":{"data":[...]}}: every stop of train_no, the first with the train's own fields;
	 * isEnabled marks the stops from from_station_telecode to to_station_telecode. An unknown
	 * train gives an empty list.
	 */
	static String trainRoute(TrainData data, Map<String, String> query) throws Exception {
		TrainData.Train train = data.train(query.get("train_no"));
		JSONArray stops = new JSONArray();
		if (train != null) {
			int from = -1;
			int to = -1;
			for (int i = 0; i < train.stops.length; i++) {
				if (train.stops[i].code.equals(query.get("from_station_telecode"))) {
					from = i;
				} else if (train.stops[i].code.equals(query.get("to_station_telecode"))) {
					to = i;
				}
			}
			int last = train.stops.length - 1;
			for (int i = 0; i <= last; i++) {
				TrainData.Stop stop = train.stops[i];
				JSONObject row = new JSONObject();
				if (i == 0) {
					row.put("start_station_name", data.station(stop.code).name);
					row.put("station_train_code", train.code);
					row.put("train_class_name", train.className);
					row.put("service_type", "2");
					row.put("end_station_name", data.station(train.stops[last].code).name);
				}
				row.put("station_no", stationNo(i));
				row.put("station_name", data.station(stop.code).name);
				row.put("arrive_time", stop.arrive);
				row.put("start_time", stop.depart);
				row.put("stopover_time", i == 0 || i == last ? "----"
						: (minutes(stop.depart) - minutes(stop.arrive) + 1440) % 1440 + "分钟");
				row.put("isEnabled", from >= 0 && from <= i && i <= to);
				stops.put(row);
			}
		}
		return new JSONObject().put("httpstatus", 200).put("status", true)
				.put("data", new JSONObject().put("data", stops)).toString();
	}

	/**
	 * {"data":{A9,P,M,O,...,WZ,OT,MIN,train_no}}: for each of the train's classes in seat_types
	 * (and no-seat, priced as the cheapest seat), the fare for the km between stops from_station_no
	 * and to_station_no, "¥x.y". An unknown train or stops not in order give status false.
	 */
	static String ticketPrice(TrainData data, Map<String, String> query) throws Exception {
		TrainData.Train train = data.train(query.get("train_no"));
		int from;
		int to;
		try {
			from = Integer.parseInt(query.get("from_station_no")) - 1;
			to = Integer.parseInt(query.get("to_station_no")) - 1;
		} catch (RuntimeException e) {
			return failure("车站序号有误");
		}
		if (train == null || from < 0 || to <= from || to >= train.stops.length || date(query.get("train_date")) == null) {
			return failure("未查到票价");
		}
		int km = train.stops[to].km - train.stops[from].km;
		String types = query.get("seat_types") == null ? "" : query.get("seat_types");
		JSONObject prices = new JSONObject();
		double cheapest = Double.MAX_VALUE;
		for (char type : train.seats.toCharArray()) {
			TrainData.Seat seat = data.seat(type);
			if (type == 'W' || types.indexOf(type) < 0) {
				continue;
			}
			double fare = Math.round(seat.ratePerKm * km * 2) / 2.0;
			cheapest = Math.min(cheapest, fare);
			prices.put(seat.priceKey, yuan(fare));
		}
		if (train.seats.indexOf('W') >= 0 && cheapest != Double.MAX_VALUE) {
			prices.put("WZ", yuan(cheapest));
		}
		if (cheapest != Double.MAX_VALUE) {
			prices.put("MIN", yuan(cheapest));
		}
		prices.put("train_no", train.trainNo);
		return new JSONObject().put("httpstatus", 200).put("status", true).put("data", prices).toString();
	}

	static String failure(String message) throws Exception {
		return new JSONObject().put("httpstatus", 200).put("status", false)
				.put("messages", new JSONArray().put(message)).toString();
	}

	/** "有" for 20 or more, "无" for none, else the number. */
	static String count(int left) {
		return left >= 20 ? "有" : left == 0 ? "无" : String.valueOf(left);
	}

	static String stationNo(int index) {
		return String.format("%02d", index + 1);
	}

	static String yuan(double fare) {
		return String.format("¥%.1f", fare);
	}

	static int minutes(String time) {
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
	}

	static LocalDate date(String text) {
		try {
			return LocalDate.parse(text == null ? "" : text, DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}

	static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		DealServer.send(exchange, status, type + "; charset=UTF-8", text.getBytes("UTF-8"));
		exchange.close();
	}
}
