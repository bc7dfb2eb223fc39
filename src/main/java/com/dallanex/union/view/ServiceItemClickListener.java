/*
 * Routes a tap on a service row when the list has an adapter. The row's ServiceEntity supplies an
 * H5 URL, from which ServiceListview derives a query type and a link URL. The type picks one of
 * four outcomes: a toast when it is empty, Service12306Activity in mode 0 or mode 1, or a web view
 * of the entity's H5 URL. After that the tap is reported to analytics.
 */
package com.dallanex.union.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.main.IndexActvity;
import com.dallanex.union.main.Service12306Activity;
import com.dallanex.union.main.WebViewActivity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity.ServiceEntity;

/**
 * 服务列表项点击事件
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	
	final ServiceListview listview;

	ServiceItemClickListener(ServiceListview listview) {
		this.listview = listview;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//根据选中项的信息，获取该项的详细信息
		if (listview.adapter != null) {
			ServiceEntity service = (ServiceEntity) listview.adapter.getItem(position);
			String url = service.getH5Url();
			/** 获取二级链接页面链接 */
			String h5LinkUrl = ServiceListview.getQueryLinkUrl(url);
			/** 获取查询类型 */
			String queryUrl = ServiceListview.getQueryUrl(url);
			if (TextUtils.isEmpty(queryUrl)) {
				UiUtils.showToast(listview.context, "服务详情暂无法获取");
			} else if ("com.dallanex.12306.query".equals(queryUrl)) {
				// Only the mode 0 branch stores the derived link URL on the entity before the
				// screen opens.
				service.setH5LinkUrl(h5LinkUrl);
				Service12306Activity.start(listview.context, 0, service);
			} else if ("com.dallanex.12306.noquery".equals(queryUrl)) {
				Service12306Activity.start(listview.context, 1, service);
			} else {
				WebViewActivity.launch(listview.context, IndexActvity.class, service.getServiceName(),
						service.getH5Url(), true);
			}
			// This runs after every branch, including the empty-type toast, so each tap is
			// recorded with the service id.
			UmpAnalysis.onUmpEvent(listview.context, listview.getClass(), "20100001", service
					.getServiceId(), false);
		}
	}
	
}
