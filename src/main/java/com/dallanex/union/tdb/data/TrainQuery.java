/*
 * Carries the five parameters of a ticket-price request and builds its URL.
 */
package com.dallanex.union.tdb.data;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;

public class TrainQuery {
	public String trainNo;
	public String fromStationNo;
	public String toStationNo;
	public String seatTypes;
	public String trainDate;
	
	public TrainQuery(String trainNo, String fromStationNo, String toStationNo, String seatTypes, String trainDate) {
		this.trainNo=trainNo;
		this.fromStationNo=fromStationNo;
		this.toStationNo=toStationNo;
		this.seatTypes =seatTypes;
		this.trainDate = trainDate;
	}
	
	/**
	 * Appends the values in a fixed order, without URL-encoding, to the price URL from the
	 * platform config. Values must already be URL-safe, and a null field appears as the text
	 * "null".
	 */
	public static String toQueryString(TrainQuery query){
		return CardEncryptor.platformConfigParser.getTicketPriceUrl()+"train_no="+query.trainNo+"&from_station_no="+query.fromStationNo+"&to_station_no="+query.toStationNo+
				"&seat_types="+query.seatTypes+"&train_date="+query.trainDate;
		
	}
}
