/*
 * Serializable record of one train from the remaining-ticket query, built by
 * getLeftNewDTOJsonArray from the response JSON. seatCounts reads the seat count fields in one
 * fixed order that matches SEAT_KEYS and SEAT_NAMES, so getAllPrice can pair each available seat
 * with its name and key. getThreePrice cuts that down to the list's three columns, and
 * getFomateLishi formats the duration.
 */
package com.dallanex.union.tdb.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 余票查询结果中的一趟车次。字段名即余票接口 JSON（queryLeftNewDTO）的键名；*_num 为各坐席的余票数
 * （"有"、"无"、数字，"--" 或空表示该车次没有此坐席）。
 */
public class LeftNewDTO implements Serializable {

	private static final long serialVersionUID = 4530120860187231575L;

	/** 坐席余票键名，顺序即显示顺序；与 TrainPrice.getPrice 的键一致 */
	private static final String[] SEAT_KEYS = { "swz_num", "tz_num", "zy_num", "ze_num",
			"gr_num", "rw_num", "yw_num", "rz_num", "yz_num", "wz_num", "qt_num" };
	/**
	 * Parallel to SEAT_KEYS: index i names the seat whose key is SEAT_KEYS[i]. Both arrays and
	 * seatCounts must keep the same order and length.
	 */
	private static final String[] SEAT_NAMES = { "商务座", "特等座", "一等座", "二等座",
			"高级软卧", "软卧", "硬卧", "软座", "硬座", "无座", "其他" };

	public String train_no;
	public String station_train_code;
	public String from_station_name;
	public String to_station_name;
	public String from_station_telecode;
	public String to_station_telecode;
	public String from_station_no;
	public String to_station_no;
	public String start_time;
	public String arrive_time;
	public String day_difference;
	public String lishi;
	public String seat_types;

	public String swz_num;
	public String tz_num;
	public String zy_num;
	public String ze_num;
	public String gr_num;
	public String rw_num;
	public String yw_num;
	public String rz_num;
	public String yz_num;
	public String wz_num;
	public String qt_num;

	/**
	 * 解析余票查询的返回：{"data":[{"queryLeftNewDTO":{...}}, ...]}。没有 data 数组时返回空列表。
	 */
	public static ArrayList<LeftNewDTO> getLeftNewDTOJsonArray(JSONObject json) {
		ArrayList<LeftNewDTO> list = new ArrayList<LeftNewDTO>();
		// optJSONArray gives null both when data is missing and when it is not an array.
		JSONArray data = json.optJSONArray("data");
		if (data == null) {
			return list;
		}
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			// Entries that are not objects, or that lack queryLeftNewDTO, are skipped rather than
			// added as empty trains.
			JSONObject dto = item == null ? null : item.optJSONObject("queryLeftNewDTO");
			if (dto != null) {
				list.add(fromJson(dto));
			}
		}
		return list;
	}

	private static LeftNewDTO fromJson(JSONObject o) {
		LeftNewDTO d = new LeftNewDTO();
		// optString turns a missing key into an empty string, so no field is left null after
		// parsing.
		d.train_no = o.optString("train_no");
		d.station_train_code = o.optString("station_train_code");
		d.from_station_name = o.optString("from_station_name");
		d.to_station_name = o.optString("to_station_name");
		d.from_station_telecode = o.optString("from_station_telecode");
		d.to_station_telecode = o.optString("to_station_telecode");
		d.from_station_no = o.optString("from_station_no");
		d.to_station_no = o.optString("to_station_no");
		d.start_time = o.optString("start_time");
		d.arrive_time = o.optString("arrive_time");
		// This is the only field with a non-empty default: a missing day_difference reads as "0".
		d.day_difference = o.optString("day_difference", "0");
		d.lishi = o.optString("lishi");
		d.seat_types = o.optString("seat_types");
		d.swz_num = o.optString("swz_num");
		d.tz_num = o.optString("tz_num");
		d.zy_num = o.optString("zy_num");
		d.ze_num = o.optString("ze_num");
		d.gr_num = o.optString("gr_num");
		d.rw_num = o.optString("rw_num");
		d.yw_num = o.optString("yw_num");
		d.rz_num = o.optString("rz_num");
		d.yz_num = o.optString("yz_num");
		d.wz_num = o.optString("wz_num");
		d.qt_num = o.optString("qt_num");
		return d;
	}

	private String[] seatCounts() {
		return new String[] { swz_num, tz_num, zy_num, ze_num, gr_num, rw_num, yw_num,
				rz_num, yz_num, wz_num, qt_num };
	}

	/**
	 * 该车次有的坐席，每项为 {坐席名, 余票, 价格键}，例如 {"二等座", "有", "ze_num"}。
	 */
	public String[][] getAllPrice() {
		String[] counts = seatCounts();
		ArrayList<String[]> seats = new ArrayList<String[]>();
		for (int i = 0; i < SEAT_KEYS.length; i++) {
			String count = counts[i];
			// Null, empty or "--" means the train has no such seat; "无" is kept, because a
			// sold-out seat still exists.
			if (count != null && count.length() > 0 && !"--".equals(count)) {
				seats.add(new String[] { SEAT_NAMES[i], count, SEAT_KEYS[i] });
			}
		}
		return seats.toArray(new String[seats.size()][]);
	}

	/**
	 * 列表中显示的三个坐席 {坐席名, 余票}，不足三个时以空串补齐。
	 */
	public String[][] getThreePrice() {
		String[][] all = getAllPrice();
		String[][] three = new String[3][];
		for (int i = 0; i < 3; i++) {
			// E.g. with only ze_num "有" and wz_num "无" set, the result is {"二等座","有"}, {"无座","无"},
			// {"",""}; the price key is dropped.
			three[i] = i < all.length ? new String[] { all[i][0], all[i][1] }
					: new String[] { "", "" };
		}
		return three;
	}

	/**
	 * 历时 "HH:mm" 格式化为 "X小时Y分"（不足一小时为 "Y分"）；无法解析时原样返回。
	 */
	public String getFomateLishi() {
		if (lishi == null) {
			return "";
		}
		// E.g. "02:35" gives "2小时35分", "00:05" gives "5分" with its leading zero gone, and a value
		// with no colon or with non-numeric parts throws inside the try and is returned unchanged.
		String[] parts = lishi.split(":");
		try {
			int hours = Integer.parseInt(parts[0]);
			int minutes = Integer.parseInt(parts[1]);
			return (hours > 0 ? hours + "小时" : "") + minutes + "分";
		} catch (RuntimeException e) {
			return lishi;
		}
	}

	@Override
	public String toString() {
		// Leaves out the telecodes, the station numbers and the seat counts.
		return "LeftNewDTO [train_no=" + train_no + ", station_train_code="
				+ station_train_code + ", from_station_name=" + from_station_name
				+ ", to_station_name=" + to_station_name + ", start_time=" + start_time
				+ ", arrive_time=" + arrive_time + ", day_difference=" + day_difference
				+ ", lishi=" + lishi + ", seat_types=" + seat_types + "]";
	}
}
