/*
 * Handles the search button. Results left from the previous search are cleared first. Both
 * stations must be chosen before any query runs. When a user is logged in, an analytics event
 * labelled with the route and login name is recorded. The loading dialog is then shown and an
 * adult ticket query for the travel date runs, with SearchResultCallback handling the answer.
 */
package com.dallanex.union.main;

import android.text.TextUtils;
import android.view.View;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.ticket.QueryHelper;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class SearchTicketClickListener implements View.OnClickListener {
	final MainActivity activity;

	
	SearchTicketClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询余票
	 */
	public void onClick(View v) {
		/** 查询车票清空查询结果 **/
		if (MainActivity.trainResults != null) {
			// The old list is emptied and the static reference dropped, so it cannot be mistaken
			// for the new query's results.
			MainActivity.trainResults.clear();
			MainActivity.trainResults = null;
		}
		// 站点出发车城市和目的地城市都不能为空
		if (activity.fromStation != null && activity.toStation != null) {
			/** 计费点：统计订各个出发地到目的地用户名的查询次数 **/
			if (AppState.userInfo != null) {
				String loginName = AppState.userInfo.getLoginName();
				// Example: stations A and B with login "abc" give the label "A-B-abc"; an empty
				// login name adds nothing, giving "A-B".
				String uname = !TextUtils.isEmpty(loginName) ? "-" + loginName
						: loginName;
				StringBuilder sb = new StringBuilder(String.valueOf(activity.fromStation.chineseName))
						.append("-").append(activity.toStation.chineseName).append(uname);
				UmpAnalysis.onUmpEvent(activity.hostActivity, this.getClass(),
						"20100006",
						sb.toString(), false);
			}
			queryTrains();
		} else {
			// The departure check comes first, so when both stations are missing only the
			// departure prompt is shown.
			if (activity.fromStation == null) {
				UiUtils.showToast(activity.hostActivity, "请选择出发地");
			} else if (activity.toStation == null) {
				UiUtils.showToast(activity.hostActivity, "请选择目的地");
			}
		}
	}

	/**
	 * 查询列车
	 */
	private void queryTrains() {
		// The dialog opens before the query starts; SearchResultCallback closes it when the answer
		// arrives.
		activity.loadingDialog.showLoadingDialog(true);
		// The passenger type is fixed to ADULT for every search started from this button.
		QueryHelper.PURPOSE_CODE type = QueryHelper.PURPOSE_CODE.ADULT;
		new QueryHelper(activity.hostActivity).queryLeftTickets(type, QueryHelper
				.formatDate(activity.travelDate), activity.fromStation.code,
				activity.toStation.code, new SearchResultCallback(this));
	}

	
}
