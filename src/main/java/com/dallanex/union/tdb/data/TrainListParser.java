/*
 * Turns a train-route JSON response into a start station and a list of later stops, handed over in
 * one callback call.
 */
package com.dallanex.union.tdb.data;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.ticket.TrainRouteCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainListParser {
	/**
	 * Element 0 of data.data becomes the start station and each later element a TrainStop. A
	 * failing TrainStop.fromJson adds a null entry. A missing data object or array reports (null,
	 * null).
	 */
	public static void parse(JSONObject json,TrainRouteCallback callback){
		try {
			 Logger.logTagged("返回原始数据", json.toString());
			JSONObject obj = json.getJSONObject("data");
			JSONArray arr = obj.getJSONArray("data");
			TrainStartStation startStation = null;
			ArrayList trainStops = new ArrayList(arr.length());
			for(int i=0; i<arr.length(); i++) {
				JSONObject trainObj = arr.getJSONObject(i);
				if(i==0) {
					startStation = TrainStartStation.fromJson(trainObj);
				}else {
					trainStops.add(TrainStop.fromJson(trainObj));
				}
			}
			callback.onTrainRouteLoaded(trainStops,startStation);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onTrainRouteLoaded(null,null);
		}
	}
}
