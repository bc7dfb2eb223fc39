/*
 * Value object for one station, built from a '|'-separated record by getStationNameByString.
 */
package com.dallanex.union.tdb.data;

import java.io.Serializable;

public class StationName implements Serializable {

    private static final long serialVersionUID = -8474812433396934921L;

	public String chineseName;
	public String jianPin;
	public String quanPin;
	public String code;
	public String number;
	public String frist;

	public String orginString;

	public StationName(String chineseName, String jianPin, String quanPin,
			String code, String number, String frist) {
		this.chineseName = chineseName;
		this.jianPin = jianPin;
		this.quanPin = quanPin;
		this.code = code;
		this.number = number;
		this.frist = frist;
	}

	/**
	 * Removes every '@', then splits on '|'. With six or more fields the order is
	 * frist|chineseName|code|quanPin|jianPin|number, and extra fields are ignored. With exactly
	 * four it is frist|chineseName|code|number, and both pinyin fields are empty. Any other count
	 * returns null.
	 */
	public static StationName getStationNameByString(String s){

		StationName name = null;

		s = s.replace("@", "");
		// s length maybe 4 or 6
		String[] values = s.split("\\|");
		
		if (values.length >= 6)
		{
			name = new StationName(values[1], values[4], values[3], values[2], values[5], values[0]);
			name.orginString = s;
		}
		else if(values.length==4)
		{
			String chineseNameString = values[1];
			
			name = new StationName(chineseNameString, "", "", values[2], values[3], values[0]);
			name.orginString = s;
		}
		return name;
	}

	@Override
	public String toString() {
		return "StationName [chineseName=" + chineseName + ", jianPin="
				+ jianPin + ", quanPin=" + quanPin + ", code=" + code
				+ ", number=" + number + ", frist=" + frist + "]";
	}

}
