/*
 * Holds one stop on a train's route, with arrival, departure and stopover times, station name and
 * number, and an enabled flag, read by fromJson.
 */
package com.dallanex.union.tdb.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainStop {

	public String arriveTime;
	public String stationName;
	public String startTime;
	public String stopoverTime;
	public String stationNo;
	public String enabled;

	/**
	 * All six keys are required. If any is missing, the catch returns null instead of a partial
	 * stop, and TrainListParser adds that null to its list as it is.
	 */
	public static TrainStop fromJson(JSONObject json) {
		TrainStop trainStop = null;
		try {
			trainStop = new TrainStop();
			trainStop.arriveTime = json.getString("arrive_time");
			trainStop.stationName = json.getString("station_name");
			trainStop.startTime = json.getString("start_time");
			trainStop.stopoverTime = json.getString("stopover_time");
			trainStop.stationNo = json.getString("station_no");
			trainStop.enabled = json.getString("isEnabled");
		} catch (JSONException e) {
			e.printStackTrace();
			trainStop = null;
		}
		return trainStop;
	}

	@Override
	public String toString() {
		return "TrainPerStation [arrive_time=" + arriveTime + ", station_name="
				+ stationName + ", start_time=" + startTime
				+ ", stopover_time=" + stopoverTime + ", station_no="
				+ stationNo + ", isEnabled=" + enabled + "]";
	}
}
