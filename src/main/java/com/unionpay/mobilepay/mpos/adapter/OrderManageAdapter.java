/*
 * Backs a list of orders with single selection, showing each row's product name and an amount
 * formatted from a cents string. A row's check box is checked only when its position equals
 * selectedPosition. A click goes through ItemClickListener, which calls the listener and then
 * stores the position, and resetSelection puts it back to -1 and redraws.
 */
package com.unionpay.mobilepay.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import java.util.List;

 public class OrderManageAdapter extends BaseAdapter{
	 private Context  context;
	 private String label;
	 private List orders;
	 OnItemClickListener listener;
	 /*选中项索引*/
	 int selectedPosition = -1;

	 /*重置选中项*/
	 public void resetSelection() {
	     selectedPosition = -1;
	     notifyDataSetChanged();
	 }
	 public OrderManageAdapter(Context context,String label,List orders,OnItemClickListener listener){
		 this.context =context;
		 this.label =label;
		 this.orders =orders;
		 this.listener =listener;
	 }

	@Override
	public int getCount() {
		int count =0;
		if(orders.isEmpty()){
			count =0;
		}else{
			count =orders.size();
		}
		return count;
	}
	@Override
	public Object getItem(int position) {
		Object obj =null;
		if(orders.isEmpty()){
			obj =null;
		}else{
			obj =(OrderManageEntity)orders.get(position);
		}
		return obj;
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v=convertView;
		LayoutInflater inflater =LayoutInflater.from(context);
		if(convertView ==null){
			//加载布局
			v =inflater.inflate(R.layout.unionpay_adapter_edit_manageorder, parent,false);
		}
		// The entity and view fields are instance state overwritten on every getView call, so they
		// only ever hold the row being bound now.
		orderEntity =(OrderManageEntity)orders.get(position);
		//获取界面组件对象
		layout =(RelativeLayout)v.findViewById(R.id.ordermanage_edit_relativeLayout1);
		productView =(TextView)v.findViewById(R.id.ordermanage_edit_product_tv);
		amountView =(TextView)v.findViewById(R.id.ordermanage_edit_orderAmt_tv);
		checkBox =(CheckBox)v.findViewById(R.id.cbdeal);
		// A new listener is set on every bind so that a recycled check box reports its current
		// position, not the one it was first inflated for.
		checkBox.setOnClickListener(new ItemClickListener(this, position));

		// Setting the checked state on every bind also clears a stale check left on a recycled
		// row.
		if(selectedPosition == position) {
		    checkBox.setChecked(true);
		}else{
		    checkBox.setChecked(false);
		}

		layout.setBackgroundResource(R.drawable.unionpay_orderlist_list_bg);
		
		productView.setText(orderEntity.getProductName());
		String amtStr = orderEntity.getOrderAmt();
		LogUtil.log("amtStr"+amtStr);
		// The amount is read as whole cents: the last two digits become the fraction and integer
		// division by 100 gives the whole part. For example "1234" gives 12.34, and "5" gives cent
		// "05" and 0, so 0.05. An empty string throws in substring and a non-numeric one throws
		// NumberFormatException.
		int k =amtStr.length();
		String cent ="";
		if(k ==1){
			cent ="0"+amtStr;
		}else{
			cent =amtStr.substring(k-2);
		}
		long z =(Long.parseLong(amtStr))/100;
		amountView.setText(z+"."+cent);
		return v;
	}
	private OrderManageEntity orderEntity;
	//声明界面组件对象引用
	private RelativeLayout layout;
	private TextView productView;	//商品名称
	private TextView amountView;	//金额
	private CheckBox checkBox;
    }
