/*
 * Stand-in for the train-ticket site's data: its stations (with their cities, as the site groups
 * a city's stations in a query), seat classes, a small timetable (trains with their stops, times,
 * kilometres, seats and running days), and the left-ticket queries it was asked. Reached with
 * server.data().area(TrainData.class). TrainRequests answers from it.
 */
package standin;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainData {

	/** Days ahead the site sells tickets for (today is day 0). */
	public static final int PRESALE_DAYS = 60;

	/** One station: name, telecode, full and short pinyin, its city, and whether it is a hot station. */
	public static class Station {
		public final String name;
		public final String code;
		public final String quanPin;
		public final String jianPin;
		public final String city;
		public final boolean hot;

		Station(String name, String code, String quanPin, String jianPin, String city, boolean hot) {
			this.name = name;
			this.code = code;
			this.quanPin = quanPin;
			this.jianPin = jianPin;
			this.city = city;
			this.hot = hot;
		}
	}

	/** A seat class: its name, the left-ticket key of its count, the price reply's key, its seat-type letter, yuan per km. */
	public static class Seat {
		public final String name;
		public final String numKey;
		public final String priceKey;
		public final char type;
		public final double ratePerKm;

		Seat(String name, String numKey, String priceKey, char type, double ratePerKm) {
			this.name = name;
			this.numKey = numKey;
			this.priceKey = priceKey;
			this.type = type;
			this.ratePerKm = ratePerKm;
		}
	}

	/** One stop of a train: station code, arrival and departure ("----" at the ends), day after the start, km from the start. */
	public static class Stop {
		public final String code;
		public final String arrive;
		public final String depart;
		public final int day;
		public final int km;

		Stop(String code, String arrive, String depart, int day, int km) {
			this.code = code;
			this.arrive = arrive;
			this.depart = depart;
			this.day = day;
			this.km = km;
		}
	}

	/** A train: number, code, class name, its seats with their capacities, stops, and every how many days it starts. */
	public static class Train {
		public final String trainNo;
		public final String code;
		public final String className;
		public final String seats;
		public final int[] capacity;
		public final Stop[] stops;
		public final int everyDays;

		Train(String trainNo, String code, String className, String seats, int[] capacity, int everyDays, Stop... stops) {
			this.trainNo = trainNo;
			this.code = code;
			this.className = className;
			this.seats = seats;
			this.capacity = capacity;
			this.everyDays = everyDays;
			this.stops = stops;
		}

		/** Whether it starts from its first station on that date (trains every other day start on even epoch days). */
		public boolean startsOn(LocalDate date) {
			return date.toEpochDay() % everyDays == 0;
		}

		/** The seat-type letters of its classes (no-seat "W" not included), as the left-ticket reply's seat_types. */
		public String seatTypes() {
			StringBuilder types = new StringBuilder();
			for (char type : seats.toCharArray()) {
				if (type != 'W') {
					types.append(type);
				}
			}
			return types.toString();
		}
	}

	/** A train found for a query: the train, the index of its boarding and alighting stops, its start date. */
	public static class Match {
		public final Train train;
		public final int from;
		public final int to;
		public final LocalDate startDate;

		Match(Train train, int from, int to, LocalDate startDate) {
			this.train = train;
			this.from = from;
			this.to = to;
			this.startDate = startDate;
		}
	}

	public final List<Station> stations = new ArrayList<Station>();
	public final List<Seat> seats = new ArrayList<Seat>();
	public final List<Train> trains = new ArrayList<Train>();

	/** The left-ticket queries asked, "date from to", in order. */
	public final List<String> leftTicketQueries = Collections.synchronizedList(new ArrayList<String>());

	public TrainData() {
		stations.add(new Station("北京", "BJP", "beijing", "bj", "北京", true));
		stations.add(new Station("北京南", "VNP", "beijingnan", "bjn", "北京", true));
		stations.add(new Station("北京西", "BXP", "beijingxi", "bjx", "北京", false));
		stations.add(new Station("天津", "TJP", "tianjin", "tj", "天津", true));
		stations.add(new Station("济南", "JNK", "jinan", "jn", "济南", false));
		stations.add(new Station("济南西", "JGK", "jinanxi", "jnx", "济南", false));
		stations.add(new Station("徐州", "XCH", "xuzhou", "xz", "徐州", false));
		stations.add(new Station("南京", "NJH", "nanjing", "nj", "南京", true));
		stations.add(new Station("南京南", "NKH", "nanjingnan", "njn", "南京", false));
		stations.add(new Station("上海", "SHH", "shanghai", "sh", "上海", true));
		stations.add(new Station("上海虹桥", "AOH", "shanghaihongqiao", "shhq", "上海", true));
		stations.add(new Station("杭州", "HZH", "hangzhou", "hz", "杭州", false));

		seats.add(new Seat("商务座", "swz_num", "A9", '9', 1.55));
		seats.add(new Seat("特等座", "tz_num", "P", 'P', 0.95));
		seats.add(new Seat("一等座", "zy_num", "M", 'M', 0.74));
		seats.add(new Seat("二等座", "ze_num", "O", 'O', 0.46));
		seats.add(new Seat("高级软卧", "gr_num", "A6", '6', 0.62));
		seats.add(new Seat("软卧", "rw_num", "A4", '4', 0.4));
		seats.add(new Seat("硬卧", "yw_num", "A3", '3', 0.26));
		seats.add(new Seat("软座", "rz_num", "A2", '2', 0.24));
		seats.add(new Seat("硬座", "yz_num", "A1", '1', 0.15));
		seats.add(new Seat("无座", "wz_num", "WZ", 'W', 0));
		seats.add(new Seat("其他", "qt_num", "OT", 'Q', 0.2));

		trains.add(new Train("240000G1010C", "G101", "高速", "9MO", new int[] { 10, 60, 500 }, 1,
				new Stop("VNP", "----", "06:43", 0, 0), new Stop("JGK", "08:15", "08:17", 0, 406),
				new Stop("NKH", "10:32", "10:34", 0, 1023), new Stop("AOH", "12:40", "----", 0, 1318)));
		trains.add(new Train("24000000G10I", "G1", "高速", "9PMO", new int[] { 8, 12, 60, 400 }, 1,
				new Stop("VNP", "----", "09:00", 0, 0), new Stop("NKH", "12:08", "12:10", 0, 1023),
				new Stop("AOH", "13:48", "----", 0, 1318)));
		trains.add(new Train("2400000D3110", "D311", "动车", "4OW", new int[] { 40, 300, 60 }, 1,
				new Stop("VNP", "----", "19:34", 0, 0), new Stop("NJH", "03:49", "03:53", 1, 1056),
				new Stop("SHH", "07:12", "----", 1, 1357)));
		trains.add(new Train("240000T1090F", "T109", "特快", "431W", new int[] { 36, 200, 400, 100 }, 1,
				new Stop("BJP", "----", "20:05", 0, 0), new Stop("TJP", "21:20", "21:26", 0, 137),
				new Stop("JNK", "00:56", "01:04", 1, 497), new Stop("XCH", "05:04", "05:12", 1, 814),
				new Stop("NJH", "08:30", "08:40", 1, 1160), new Stop("SHH", "11:52", "----", 1, 1463)));
		trains.add(new Train("240000K1010B", "K101", "快速", "31WQ", new int[] { 300, 600, 120, 30 }, 2,
				new Stop("BXP", "----", "12:05", 0, 0), new Stop("TJP", "14:02", "14:10", 0, 150),
				new Stop("XCH", "23:40", "23:52", 0, 840), new Stop("NJH", "04:10", "04:22", 1, 1190),
				new Stop("SHH", "08:30", "----", 1, 1490)));
		trains.add(new Train("5l0000G10200", "G102", "高速", "9MO", new int[] { 10, 60, 500 }, 1,
				new Stop("AOH", "----", "06:30", 0, 0), new Stop("NKH", "08:05", "08:07", 0, 295),
				new Stop("VNP", "11:44", "----", 0, 1318)));
		trains.add(new Train("5l0000D5130J", "D5513", "动车", "MO", new int[] { 60, 500 }, 1,
				new Stop("SHH", "----", "10:15", 0, 0), new Stop("HZH", "11:40", "----", 0, 201)));
	}

	public Station station(String code) {
		for (Station station : stations) {
			if (station.code.equals(code)) {
				return station;
			}
		}
		return null;
	}

	public Train train(String trainNo) {
		for (Train train : trains) {
			if (train.trainNo.equals(trainNo)) {
				return train;
			}
		}
		return null;
	}

	public Seat seat(char type) {
		for (Seat seat : seats) {
			if (seat.type == type) {
				return seat;
			}
		}
		return null;
	}

	/** Whether the site sells tickets for this date (today up to PRESALE_DAYS - 1 days ahead). */
	public boolean onSale(LocalDate date) {
		long ahead = ChronoUnit.DAYS.between(LocalDate.now(), date);
		return ahead >= 0 && ahead < PRESALE_DAYS;
	}

	/**
	 * The trains leaving a station of from's city on that date and reaching a station of to's city
	 * later, in departure order.
	 */
	public List<Match> find(LocalDate date, Station from, Station to) {
		List<Match> matches = new ArrayList<Match>();
		for (Train train : trains) {
			int boarding = -1;
			int alighting = -1;
			for (int i = 0; i < train.stops.length; i++) {
				String city = station(train.stops[i].code).city;
				if (boarding < 0 && city.equals(from.city)) {
					boarding = i;
				} else if (boarding >= 0 && alighting < 0 && city.equals(to.city)) {
					alighting = i;
				}
			}
			if (alighting < 0) {
				continue;
			}
			LocalDate startDate = date.minusDays(train.stops[boarding].day);
			if (train.startsOn(startDate)) {
				matches.add(new Match(train, boarding, alighting, startDate));
			}
		}
		Collections.sort(matches, (a, b) -> a.train.stops[a.from].depart.compareTo(b.train.stops[b.from].depart));
		return matches;
	}

	/**
	 * Tickets left of a train's seat class (index into train.seats) on its start date: fewer the
	 * nearer the date, and fewer of the dearer classes (the first ones).
	 */
	public int left(Train train, int seatIndex, LocalDate startDate) {
		long ahead = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), startDate));
		int capacity = train.capacity[seatIndex];
		return (int) Math.min(capacity, capacity * (ahead + 1 + seatIndex * 10) / (PRESALE_DAYS + 30));
	}
}
