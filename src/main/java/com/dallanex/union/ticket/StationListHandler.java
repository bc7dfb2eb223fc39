/*
 * Receives the raw station list reply and decodes it as UTF-8. It then parses and sorts the list
 * through StationHelper.parseStations and passes it to the StationsCallback. A failed request, or
 * the encoding exception, gives the callback null.
 */
package com.dallanex.union.ticket;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dallanex.union.tdb.data.StationName;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;

class StationListHandler extends AsyncHttpResponseHandler {
	final QueryHelper helper;
	private final StationsCallback callback;

	StationListHandler(QueryHelper helper,StationsCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch serves only
			// to satisfy the checked exception.
			String content = new String(responseBody, "UTF-8");
			ArrayList<StationName> stations = StationHelper
					.parseStations(content);
			callback.onStationsLoaded(stations);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			callback.onStationsLoaded(null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// A failure reaches the callback as null but is not logged through the helper.
		callback.onStationsLoaded(null);
	}
}
