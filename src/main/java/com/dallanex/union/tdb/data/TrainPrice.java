/*
 * Holds one train's seat prices from a price query. fromJson reads them from a "data" object, and
 * getPrice looks them up by seat-type key.
 */
package com.dallanex.union.tdb.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainPrice {
	public String tdz;
	public String wz;
	public String yz;
	public String ydz;
	public String edz;
	public String rz;
	public String gjrw;
	public String rw;
	public String qt;
	public String swz;
	public String yw;
	public String trainNo;
	public String minutes;
	
	/**
	 * Built on the first getPrice call from the field values at that moment, so fields changed
	 * afterwards are not seen.
	 */
	private Map priceMap;

	/**
	 * Only the "data" object is required: if it is missing, the result is null. Each price uses
	 * optString, so an absent key yields "" rather than failing. qt (其他) is read from "OT".
	 */
	public static TrainPrice fromJson(JSONObject json) {
		TrainPrice t = null;
		try {
			JSONObject success = json.getJSONObject("data");
			 t = new TrainPrice();
			 // JSON keys differ from the field names. For example, edz comes from "O" and yz from
			 // "A1", and getPrice exposes the same values under a third set of keys.
			 t.edz = success.optString("O");
			 t.gjrw = success.optString("A6");
			 t.rw = success.optString("A4");
			 t.rz = success.optString("A2");
			 t.swz = success.optString("A9");
			 t.yw = success.optString("A3");
			 t.tdz = success.optString("P");
			 t.wz = success.optString("WZ");
			 t.ydz = success.optString("M");
			 t.yz = success.optString("A1");
			 t.qt = success.optString("OT");
			 t.minutes = success.optString("MIN");
			 t.trainNo = success.optString("train_no");
		} catch (JSONException e) {
			e.printStackTrace();
			t = null;
		}
		return t;
	}
	
	/**
	 * An unknown or null key returns null. A known key whose price was absent from the JSON
	 * returns "". Example: getPrice("ze_num") returns edz, which was read from "O".
	 */
	public String getPrice(String priceType){
		if(priceMap == null) {
			priceMap = new HashMap();
			priceMap.put("swz_num",swz);
			priceMap.put("tz_num",tdz);
			priceMap.put("zy_num",ydz);
			priceMap.put("ze_num",edz);
			priceMap.put("gr_num",gjrw);
			priceMap.put("rw_num",rw);
			priceMap.put("yw_num",yw);
			priceMap.put("rz_num",rz);
			priceMap.put("yz_num",yz);
			priceMap.put("wz_num",wz);
			priceMap.put("qt_num",qt);
		}
		return (String) priceMap.get(priceType);
	}

	@Override
	public String toString() {
		return "TrainPrice [tdz=" + tdz + ", wz=" + wz + ", yz=" + yz
				+ ", ydz=" + ydz + ", edz=" + edz + ", rz=" + rz
				+ ", gjrw=" + gjrw + ", rw=" + rw + ", qt=" + qt
				+ ", swz=" + swz + ", yw=" + yw + ", train_no=" 
				+ trainNo + ", min=" + minutes + "]";
	}
}
