/*
 * Handles the JSON reply of QueryHelper.queryDetail. A JSON object body becomes a TrainPrice
 * through TrainPrice.fromJson and goes to the DetailCallback. The three failure overloads log a
 * network error through the helper and do not call the callback, so onDetailLoaded arrives only
 * after a successful object reply.
 */
package com.dallanex.union.ticket;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dallanex.union.tdb.data.TrainPrice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TicketDetailHandler extends JsonHttpResponseHandler {
	final QueryHelper helper;
	private final DetailCallback callback;

	TicketDetailHandler(QueryHelper helper,DetailCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// TrainPrice builds the price from the whole reply object, which the handler passes on
		// unchanged.
		TrainPrice price = TrainPrice.fromJson(response);
		callback.onDetailLoaded(price);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		helper.showNetworkError("failse");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		helper.showNetworkError("failse");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		helper.showNetworkError("failse");
	}

}
