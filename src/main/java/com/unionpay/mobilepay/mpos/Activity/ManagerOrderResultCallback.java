/*
 * Receives order-list results for ManagerOrderActivity and updates its pull-down list. Both
 * callbacks first end the pull-down view's load-more and refresh states. An error shows the
 * message text when msg.obj is a String and a generic toast otherwise. A special response code
 * shows a timeout toast and reruns plugin initialization on a new thread; an empty page removes
 * the list footer and stops further loading; otherwise the orders are appended.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.request.OrderListListener;
import com.unionpay.mobilepay.mpos.Entity.OrderListEntity;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.List;

class ManagerOrderResultCallback implements OrderListListener {
    final ManagerOrderActivity activity;

    ManagerOrderResultCallback(ManagerOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorMessage(Message msg) {
        if (msg != null && (msg.obj instanceof String)) {
            String message = (String) msg.obj;
            UiUtils.showToast(activity, message);
        } else {
            UiUtils.showToast(activity, "查询失败");
        }
        activity.pullDownView.notifyDidMore();
        activity.pullDownView.notifyDidRefresh();
    }

    @Override
    public void onOrderList(OrderListEntity entity) {
        activity.pullDownView.notifyDidMore();
        activity.pullDownView.notifyDidRefresh();

        if (PluginUiUtils.isSpecialErrorCode(entity.getRespCode())) {
            UiUtils.showToast(activity, "请求超时");
            // The retry thread only reinitializes the plugin and does not request orders again, so
            // nothing is added to the list from this response.
            new Thread(new ManagerOrderRetryTask(this)).start();
            return;
        }

        List orders = entity.getmOrderManagerEntity();
        // A null list and a zero-size list are handled the same way: the footer goes and paging
        // ends.
        if (orders == null || orders.size() == 0) {
            UiUtils.showToast(activity, "未查询到订单");
            activity.listView.removeFooterView(activity.footerView);
            activity.pullDownView.isNeedFooterView = false;
            return;
        }

        activity.adapter.addItems(orders);
        // The footer stays until the request reports its last page (hasMore is cleared when a
        // page comes back short).
        if (!activity.orderRequest.hasMore) {
            activity.listView.removeFooterView(activity.footerView);
            activity.pullDownView.isNeedFooterView = false;
        }
    }
}
