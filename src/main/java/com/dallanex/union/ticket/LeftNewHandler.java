/*
 * Handles the JSON reply of a left-ticket query sent by QueryHelper.queryLeftTickets. A JSON
 * object body is logged, turned into a list of LeftNewDTO and handed to the TicketsCallback. Each
 * of the three failure overloads hands the callback null and then logs a network error through the
 * helper. A caller must therefore read a null list as a failed query.
 */
package com.dallanex.union.ticket;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.tdb.data.LeftNewDTO;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class LeftNewHandler extends JsonHttpResponseHandler {
	final QueryHelper helper;
	private final TicketsCallback callback;

	LeftNewHandler(QueryHelper helper,TicketsCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Logger.logMessage("原始数据:"+ response.toString());
		// LeftNewDTO reads the ticket rows out of the whole reply object; the handler passes the
		// reply on unchanged.
		ArrayList<LeftNewDTO> list = LeftNewDTO
				.getLeftNewDTOJsonArray(response);
		callback.onTicketsLoaded(list);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// The callback gets null before the error is logged, so the caller can stop waiting even
		// though the log call comes after it.
		callback.onTicketsLoaded(null);
		helper.showNetworkError("failse");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		callback.onTicketsLoaded(null);
		helper.showNetworkError("failse");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		callback.onTicketsLoaded(null);
		helper.showNetworkError("failse");
	}

}
