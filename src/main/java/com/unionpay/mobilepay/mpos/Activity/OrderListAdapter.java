/*
 * Supplies order rows to the order management list, choosing the unpaid list when the activity's
 * orderType is "1" and the paid list when it is "2". The count, item and view lookups all read
 * whichever list the activity holds at the time of the call, and any other type gives an empty
 * list. Each row shows the merchant name, an amount converted from hundredths to a decimal string,
 * and a colored status label.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

class OrderListAdapter extends BaseAdapter {

	final ManagerOrderActivity2 activity;

	OrderListAdapter(ManagerOrderActivity2 activity) {
		super();
		this.activity = activity;
	}

	/**
	 * These row fields are shared scratch state that every getView call overwrites; they do not
	 * belong to any one row.
	 */
	private OrderManageEntity entity;

	private RelativeLayout itemLayout;

	private TextView merchantNameView;

	private TextView amountView;

	private TextView statusView;

	@Override
	public int getCount() {
		int index = 0;
		if ("1".equals(activity.orderType)) {
			if (activity.unpaidOrders != null) {
				index = activity.unpaidOrders.size();
			}
		} else if ("2".equals(activity.orderType)) {
			if (activity.payedOrders != null) {
				index = activity.payedOrders.size();
			}
		}
		return index;
	}

	@Override
	public Object getItem(int pos) {
		// When the chosen list is null, or the type is neither "1" nor "2", the result is a boxed
		// Integer 0 rather than an order entity.
		if ("1".equals(activity.orderType)) {
			return activity.unpaidOrders == null ? 0 : activity.unpaidOrders.get(pos);
		} else if ("2".equals(activity.orderType)) {
			return activity.payedOrders == null ? 0 : activity.payedOrders.get(pos);
		}
		return 0;

	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		// A recycled row is reused as is; only a null convertView is inflated, with attachToRoot
		// false so the list view attaches the row itself.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.unionpay_adapter_item_manageorder,viewGroup, false);
		}
		// A null list or an out-of-range pos throws, and the view is then returned unbound, so it
		// can still show the text of a recycled row.
		try {
			if ("1".equals(activity.orderType)) {
				entity = activity.unpaidOrders.get(pos);
			} else if ("2".equals(activity.orderType)) {
				entity = activity.payedOrders.get(pos);
			}
		} catch (Exception e) {
			return view;
		}
		itemLayout = (RelativeLayout) view.findViewById(R.id.ordermanage_item_relativeLayout1);
		merchantNameView = (TextView) view.findViewById(R.id.ordermanage_mchantName_tv);
		amountView = (TextView) view.findViewById(R.id.ordermanage_orderAmt_tv);
		statusView = (TextView) view.findViewById(R.id.ordermanage_orderstatus_tv);

		itemLayout.setBackgroundResource(R.drawable.unionpay_orderlist_list_bg);
		merchantNameView.setText(entity.getMerchantName());
		String amountString = entity.getOrderAmt();
		// The amount string is in hundredths: its last two digits become the decimal part and a
		// single digit is padded, so "5" gives 0.05 and "12345" gives 123.45.
		String decimal = "";
		if (amountString.length() == 1)// 金额一位补零
			decimal = "0" + amountString;
		else
			decimal = amountString.substring(amountString.length() - 2);// 分角
		amountString = Long.parseLong(amountString) / 100 + "." + decimal;// 转元
		amountView.setText(amountString);
		String statusString = entity.getOrderStatus();
		String orderStatusDesc = "";
		// The status starts in the "other" color; paid (2) and timed out (3) switch to the "desc"
		// color, and an unknown code leaves the label empty.
		statusView.setTextColor(activity.getResources().getColor(R.color.list_order_other));
		if ("2".equals(statusString)) {
			orderStatusDesc = activity.getString(R.string.orderlist_orderStatus_payed);
			statusView.setTextColor(activity.getResources().getColor(R.color.list_order_desc));
		} else if ("1".equals(statusString)) {
			orderStatusDesc = activity.getString(R.string.orderlist_unpay_btn);
		} else if ("3".equals(statusString)) {
			orderStatusDesc = activity.getString(R.string.orderlist_orderStatus_timeout);
			statusView.setTextColor(activity.getResources().getColor(R.color.list_order_desc));
		} else if ("4".equals(statusString)) {
			orderStatusDesc = activity.getString(R.string.orderlist_orderStatus_back);
		} else if ("5".equals(statusString)) {
			orderStatusDesc = activity.getString(R.string.orderlist_orderStatus_backHalf);
		}
		statusView.setText(orderStatusDesc);
		return view;
	}
}
