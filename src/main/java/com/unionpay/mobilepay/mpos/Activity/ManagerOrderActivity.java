/*
 * Shows the transaction query list. initViews sets up a pull-down list backed by an
 * OrderManageAdapter that starts with null data. onCreate then creates an OrderListRequest with a
 * result callback and queries at once. Pull actions, item clicks and results go to callback
 * classes that receive this activity, and isVisible is true between onResume and onStop.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dallanex.union.layout.adapter.OrderManageAdapter;
import com.dallanex.union.main.BaseTitleActivity;
import com.dallanex.union.request.OrderListRequest;

/**
 * 查询
 */
public class ManagerOrderActivity extends BaseTitleActivity {
	PullDownView pullDownView;
	ListView listView;
	OrderListRequest orderRequest;
	View footerView;
	OrderManageAdapter adapter;
	private boolean isVisible;


	private void initViews() {
		
		// The content view is set here, after onCreate has already called setTitleText.
		setContentView(R.layout.activity_mangerorder);
		pullDownView = (PullDownView)findViewById(R.id.pull_down_view);
		pullDownView.setOnPullDownListener(new ManagerOrderCallback(this));
		listView = pullDownView.getListView();
        listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setDivider(getResources().getDrawable(R.drawable.line_change));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.divide_line_height));
		
		footerView = pullDownView.getFooterView();
		// Starts with null data, so the list is empty until the result callback supplies orders.
		adapter = new OrderManageAdapter(this, null);
		listView.setAdapter(adapter);
		pullDownView.enableAutoFetchMore(true, 1);
		
		listView.setOnItemClickListener(new ManagerOrderItemClickListener(this));
	}
	@Override
	public String getPageName() {
		// Page name reported by this activity, "p_orders".
		return "p_orders";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("交易查询");
		initViews();
		// Created after initViews so the adapter and list already exist when results arrive.
		orderRequest = new OrderListRequest(this, new ManagerOrderResultCallback(this));
		orderRequest.query();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isVisible = false;
	}
}
