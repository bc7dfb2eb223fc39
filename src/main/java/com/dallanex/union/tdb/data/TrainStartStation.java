/*
 * Describes the first entry of a train's route, with the train code, class, service type and first
 * and last station names, read from one JSON object by fromJson.
 */
package com.dallanex.union.tdb.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainStartStation {

	
	public String startStationName;
	public String arriveTime;
	public String stationTrainCode;
	public String stationName;
	public String trainClassName;
	public String serviceType;
	public String startTime;
	public String stopoverTime;
	public String endStationName;
	public String stationNo;
	public String enabled;
	
	/**
	 * All eleven keys are required. When getString throws for a missing one, the catch discards
	 * the partly filled object and returns null, so callers get either a complete record or null.
	 * A null argument is not caught.
	 */
	public static TrainStartStation fromJson(JSONObject json) {
		TrainStartStation startStation = null;
		try {
			startStation = new TrainStartStation();
			startStation.arriveTime = json.getString("arrive_time");
			startStation.startStationName = json.getString("start_station_name");
			startStation.stationTrainCode = json.getString("station_train_code");
			startStation.stationName = json.getString("station_name");
			startStation.trainClassName = json.getString("train_class_name");
			startStation.serviceType = json.getString("service_type");
			startStation.startTime = json.getString("start_time");
			startStation.stopoverTime = json.getString("stopover_time");
			startStation.endStationName = json.getString("end_station_name");
			startStation.stationNo = json.getString("station_no");
			// This is the only camel-case key among the snake-case ones above.
			startStation.enabled = json.getString("isEnabled");
		} catch (JSONException e) {
			e.printStackTrace();
			startStation =null;
		}
		return startStation;
	}

	@Override
	public String toString() {
		return "TrainStartStation [start_station_name=" + startStationName
				+ ", arrive_time=" + arriveTime + ", station_train_code="
				+ stationTrainCode + ", station_name=" + stationName
				+ ", train_class_name=" + trainClassName + ", service_type="
				+ serviceType + ", start_time=" + startTime
				+ ", stopover_time=" + stopoverTime + ", end_station_name="
				+ endStationName + ", station_no=" + stationNo
				+ ", isEnabled=" + enabled + "]";
	}
	
	
}
