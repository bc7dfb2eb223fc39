/*
 * Searches the station list and keeps the recently used stations. Both the downloaded station text
 * and the stored recent list are '@'-separated station strings inside single quotes, which
 * parseStationString turns into StationName objects. saveRecentStation appends the chosen station
 * to the RecentUseStation preference, or moves an existing entry to the end. getRecentStations
 * reverses the parsed list so the last saved station comes first.
 */
package com.dallanex.union.ticket;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.PrefsStore;
import com.dallanex.union.tdb.data.StationName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StationHelper {
	/**
	 * Shared across all calls; StationComparator keeps no state.
	 */
	private static Comparator comparator = new StationComparator();

	/**
	 * 获取最近使用的车站信息
	 */
	public static ArrayList<StationName> getRecentStations(Context context) {
		String datas = new PrefsStore(context).getString("RecentUseStation");
		if (TextUtils.isEmpty(datas))
			return null;
		Logger.logMessage("读出保存车站"+datas);
		ArrayList<StationName> stationList= parseStationString(datas);
		if (stationList != null)
			Collections.reverse(stationList);
		return stationList;
	}

	public static ArrayList<StationName> parseStations(String responseBody) {
		ArrayList<StationName> stationList = parseStationString(responseBody);
		// Sorts by jianPin, so filterStations returns its matches in that order too.
		Collections.sort(stationList, comparator);
		return stationList;
	}

	public static ArrayList<StationName> filterStations(String departStation,
			ArrayList<StationName> stations) {

		ArrayList<StationName> fillterList = new ArrayList<StationName>();
		// Both sides are uppercased, so the match ignores case; an empty search text matches every
		// station.
		departStation = departStation.toUpperCase();
		// The else-if chain adds a station at most once, even when it matches on more than one
		// name. jianPin is tested first, then quanPin, then chineseName.
		for (int i = 0, size = stations.size(); i < size; i++) {
			// 过滤简拼
			if (stations.get(i).jianPin.toUpperCase()
					.startsWith(departStation)) {
				fillterList.add(stations.get(i));
			}
			// 过滤全拼
			else if (stations.get(i).quanPin.toUpperCase().startsWith(
					departStation)) {
				fillterList.add(stations.get(i));
			}
			// 过滤汉字
			else if (stations.get(i).chineseName.toUpperCase().startsWith(
					departStation)) {
				fillterList.add(stations.get(i));
			}
		}
		return fillterList;
	}

	public static void saveRecentStation(StationName station,
			Context context) {
		PrefsStore store = new PrefsStore(context);
		String content = store.getString("RecentUseStation");
		if (TextUtils.isEmpty(content)){
			content = "";
		}
		else {
			// Moves an existing entry to the end. For stored '@A@B' and station A, removing "@A"
			// leaves '@B', stripping the quotes leaves @B, and the result is '@B@A'.
			if (content.contains(station.orginString)) {//最近在使用
				Logger.logMessage("已存在该车站");
				String target = "@" + station.orginString;
				content = content.replace(target, "");
				content = content.replace("'", "");//删除之前的@车站
				content = "'" + content + target + "'";
				store.putString("RecentUseStation", content);
				Logger.logMessage("替换后数据:" + content);
				return;
			}
		}
			Logger.logMessage("保存车站"+ station.orginString);
			//从新写入数据
		    content = content+"@"+station.orginString;
		    content = content.replace("'", "");
		    content = "'"+content+"'";
			store.putString("RecentUseStation",content);

	}

	private static ArrayList<StationName> parseStationString(String content) {
		int index = content.indexOf("'");
		content = content.substring(index, content.length() - 1);
		String[] stations = content.split("@");
		ArrayList<StationName> stationList = new ArrayList<StationName>(
				stations.length);
		for (String stationString : stations) {
			StationName station = StationName
					.getStationNameByString(stationString);
			if (station != null)
				stationList.add(station);
		}
		return stationList;
	}
}
