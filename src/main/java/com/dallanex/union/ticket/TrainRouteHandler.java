/*
 * Handles the JSON reply of QueryHelper.queryTrainRoute. On success it does not call the
 * TrainRouteCallback itself. Instead it hands the callback with the reply to
 * TrainListParser.parse, which delivers the route stations and the start station. Each failure
 * overload sends (null, null) and then logs through the helper.
 */
package com.dallanex.union.ticket;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dallanex.union.tdb.data.TrainListParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TrainRouteHandler extends JsonHttpResponseHandler {
	final QueryHelper helper;
	private final TrainRouteCallback callback;

	TrainRouteHandler(QueryHelper helper,TrainRouteCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The parser, not this handler, decides what the callback receives for the reply.
		TrainListParser.parse(response, callback);
	}

	/**
	 * Failures report (null, null) to the callback, as a reply that fails to parse does, and are
	 * logged, so a waiting caller closes its loading dialog.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		callback.onTrainRouteLoaded(null, null);
		helper.showNetworkError("failse");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// Same failure handling as the JSONArray overload, for an error body that parsed as an
		// object.
		callback.onTrainRouteLoaded(null, null);
		helper.showNetworkError("failse");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// Same handling, for an error body that was not valid JSON.
		callback.onTrainRouteLoaded(null, null);
		helper.showNetworkError("failse");
	}

}
