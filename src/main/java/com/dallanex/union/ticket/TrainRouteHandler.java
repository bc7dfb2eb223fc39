package com.dallanex.union.ticket;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dallanex.union.tdb.data.TrainListParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TrainListParser calls the callback itself, so this class never calls it directly.
 */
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
		TrainListParser.parse(response, callback);
	}

	/**
	 * Failures are only logged. The callback is never called, so a waiting caller gets no answer.
	 */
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
