/*
 * Binds OrderManageEntity records to rows that show the merchant name, an amount converted from
 * cents into whole.cents text, and a status label. Each bind first resets the amount, unit, sign
 * and status colors to their defaults, then overrides them by order status, so a recycled row does
 * not keep the grey of a timed-out order. addItems appends to the shared list and refreshes the
 * rows. The static getStatusColor and getAmountColor map an integer status to the same colors
 * getView uses for statuses 1, 2 and 3.
 */
package com.dallanex.union.layout.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 为用户提供提交订单记录列表的适配器
 */
public class OrderManageAdapter extends BaseAdapter {

    /**
     * 订单状态
     */
    private final String backStatus = "4";

    /**
     * Status codes 4 (refunded) and 5 (partly refunded) are matched against the entity's string
     * status in getView.
     */
    private final String backHalfStatus = "5";

    /**
     * Holds the caller's list itself, or a new empty one when the caller passes null. Because it
     * is the same list, addItems also changes the caller's list.
     */
    List items;

    private Context context;

    public OrderManageAdapter(Context context, List items) {
        this.items = items == null ? new ArrayList(1) : items;
        this.context = context;
    }

    /**
     * 获取订单状态文字颜色
     */
    public static int getStatusColor(int orderStatus, Resources res) {
        // The int is turned into its decimal text and compared with "1", "2" and "3". Any other
        // value, such as 4 or 5, gets the amount color.
        String status = String.valueOf(orderStatus);
        if ("2".equals(status)) {
            return res.getColor(R.color.union_text_order_status);

        } else if ("1".equals(status)) {
            return res.getColor(R.color.union_text_order_amount);

        } else if ("3".equals(status)) {
            return res.getColor(R.color.union_text_order_status_grey);

        } else {
            return res.getColor(R.color.union_text_order_amount);
        }
    }

    /**
     * 获取金额颜色
     */
    public static int getAmountColor(int orderStatus, Resources res) {
        if ("3".equals(String.valueOf(orderStatus))) {
            return res.getColor(R.color.union_text_order_amount_grey);

        } else {
            return res.getColor(R.color.union_text_order_amount);
        }
    }

    /**
     * 追加items并刷新列表
     */
    public void addItems(List moreList) {
        // Appends to the same list that getView reads. notifyDataSetChanged then makes the list
        // query getCount again and rebind its rows.
        items.addAll(moreList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderManageHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.unionpay_adapter_item_manageorder2, null);
            holder = new OrderManageHolder();

            holder.merchantNameTv = (TextView) convertView.findViewById(R.id.ordermanage_mchantName_tv);
            holder.amountTv = (TextView) convertView.findViewById(R.id.ordermanage_orderAmt_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.ordermanage_orderstatus_tv);

            convertView.setTag(holder);
        } else {
            holder = (OrderManageHolder) convertView.getTag();
        }

        Resources res = context.getResources();
        OrderManageEntity giro = (OrderManageEntity) items.get(position);

        // 商户名称
        String mchantName = giro.getMerchantName();
        holder.merchantNameTv.setText(mchantName);

        // 转换交易金额
        String amount = giro.getOrderAmt();
        String amountPennies = "";

        // The amount is in cents. "12345" gives cents "45" and whole part 123, shown as "123.45".
        // A one-digit "5" is padded to "05" with whole part 0, giving "0.05". An empty amount
        // makes substring throw, and non-digit text makes parseLong throw.
        int amountLength = amount.length();
        if (amountLength == 1) {
            amountPennies = "0" + amount;
        } else {
            amountPennies = amount.substring(amountLength - 2);
        }
        // 整数部分（元）
        Long amountUnit = Long.parseLong(amount) / 100;
        holder.amountTv.setText(amountUnit + "." + amountPennies);
        int amountTextColor = res.getColor(R.color.union_text_order_amount);
        holder.amountTv.setTextColor(amountTextColor);

        String orderStatus = giro.getOrderStatus();
        holder.statusTv.setTextColor(res.getColor(R.color.union_text_order_status));

        // The unit and sign views are not kept in the holder, so they are looked up on each bind.
        TextView unitTv = (TextView) convertView.findViewById(R.id.unitTv);
        unitTv.setTextColor(amountTextColor);
        TextView signTv = (TextView) convertView.findViewById(R.id.signTv);
        signTv.setTextColor(amountTextColor);

        // 订单状态
        String orderStatusStr = "";

        // An unknown status code leaves the label empty but keeps the default colors set above.
        if ("2".equals(orderStatus)) {

            // 已支付
            orderStatusStr = context.getString(R.string.orderlist_orderStatus_payed);
            holder.statusTv.setTextColor(res.getColor(R.color.union_text_order_status));

        } else if ("1".equals(orderStatus)) {

            // 点击支付
            orderStatusStr = context.getString(R.string.orderlist_unpay_btn);
            holder.statusTv.setTextColor(amountTextColor);

        } else if ("3".equals(orderStatus)) {

            // 已超时
            orderStatusStr = context.getString(R.string.orderlist_orderStatus_timeout);
            int grey = res.getColor(R.color.union_text_order_status_grey);
            holder.statusTv.setTextColor(grey);
            int amountGrey = res.getColor(R.color.union_text_order_amount_grey);
            holder.amountTv.setTextColor(amountGrey);
            unitTv.setTextColor(grey);
            signTv.setTextColor(grey);

        } else if (backStatus.equals(orderStatus)) {
            // 已退款
            orderStatusStr = context.getString(R.string.orderlist_orderStatus_back);

        } else if (backHalfStatus.equals(orderStatus)) {
            // 部分退款
            orderStatusStr = context.getString(R.string.orderlist_orderStatus_backHalf);
        }

        holder.statusTv.setText(orderStatusStr);

        return convertView;

    }

}
