/*
 * Receives location callbacks and turns each one into a record for sendOrSave. The base object
 * from getLocationInfoJson gets a loctype of 1, 2 or 3. Its locinfo is the raw data for type 1,
 * that data's ip field for type 2, or its wifimacs field for type 3.
 */
package com.dallanex.analysis;

import com.dallanex.analysis.common.UmpLocationManager.LocationChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

class MyLocationChangeListener implements LocationChangeListener {
	final UmpAnalysis analysis;

	MyLocationChangeListener(UmpAnalysis analysis) {
		this.analysis = analysis;
	}

	@Override
	public void onLocationChange(boolean isOK, int locType, String locData) {
		JSONObject locationJSONObj = UmpAnalysis
				.getLocationInfoJson(UmpAnalysis.context);
		// A failed fix or any other type still sends the base record with only appid, terminalid
		// and tradeno. A JSON error is only printed, and the record goes out with whatever fields
		// were set by then.
		if (isOK && locType == 1) {

			try {
				locationJSONObj.put("loctype", "1");
				locationJSONObj.put("locinfo", locData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (isOK && locType == 2) {
			try {
				JSONObject jsonObj = new JSONObject(locData);
				locationJSONObj.put("loctype", "2");
				locationJSONObj.put("locinfo", jsonObj.get("ip"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (isOK && locType == 3) {
			try {
				JSONObject jsonObj = new JSONObject(locData);
				locationJSONObj.put("loctype", "3");
				locationJSONObj
						.put("locinfo", jsonObj.getString("wifimacs").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		analysis.sendOrSave(locationJSONObj);
	}
}
