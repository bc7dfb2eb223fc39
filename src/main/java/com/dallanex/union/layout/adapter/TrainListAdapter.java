/*
 * Binds LeftNewDTO train results to three-line rows. The first line shows the duration, train code
 * and a price; the second shows the departure station, start time and a price; the third shows the
 * arrival station, arrival time and a price. Views are found once per new row and kept in a
 * TrainListHolder tag. Each bind then fills the texts, formats the three prices through bindPrice
 * and stripes the background by row parity.
 */
package com.dallanex.union.layout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallanex.union.tdb.data.LeftNewDTO;
import com.dallanex.union.tdb.data.QueryFliterBean;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;

/**
 * 查询结果adapter
 * 
 */
public class TrainListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must not be null, since getCount calls size on it. Each element must be a LeftNewDTO.
	 */
	ArrayList items;
	private final QueryFliterBean filter;
	public TrainListAdapter(ArrayList leftNewDTOList, Context context, QueryFliterBean filter) {
		items = leftNewDTOList;
		this.context = context;
		this.filter = filter;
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
		TrainListHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_leftnewdto_item, null);
			holder = new TrainListHolder();
			
			View ly_line1 = convertView.findViewById(R.id.ly_line1);
			View ly_line2 = convertView.findViewById(R.id.ly_line2);
			View ly_line3 = convertView.findViewById(R.id.ly_line3);
			
			// The three lines share view ids, so each lookup is limited to its own line container.
			// A lookup on the whole row would return the first matching view for every line.
			holder.toStationNameTv = (TextView) ly_line3.findViewById(R.id.tv_start_stationname);
			holder.arriveTimeTv = (TextView) ly_line3.findViewById(R.id.tv_time_drive);
			holder.lishiTv = (TextView) ly_line1.findViewById(R.id.tv_lishi);
			holder.trainCodeTv = (TextView) ly_line1.findViewById(R.id.tv_train_code);
			holder.price1Tv = (TextView) ly_line1.findViewById(R.id.tv_price);
			holder.price2Tv = (TextView) ly_line2.findViewById(R.id.tv_price);
			holder.price3Tv = (TextView) ly_line3.findViewById(R.id.tv_price);
			holder.fromStationNameTv = (TextView) ly_line2.findViewById(R.id.tv_start_stationname);
			holder.startTimeTv = (TextView) ly_line2.findViewById(R.id.tv_time_drive);
			
			convertView.setTag(holder);
		} else {
			holder = (TrainListHolder) convertView.getTag();
		}
		LeftNewDTO  item = (LeftNewDTO) items.get(position);
		
		holder.toStationNameTv.setText(item.to_station_name);
		holder.arriveTimeTv.setText(item.arrive_time);
		holder.lishiTv.setText(item.getFomateLishi());
		holder.trainCodeTv.setText(item.station_train_code);
		// Each of the first three entries holds a price level at index 0 and a price value at
		// index 1.
		String[][] threePrice = item.getThreePrice();
		bindPrice(threePrice[0][0], threePrice[0][1], holder.price1Tv);
		bindPrice(threePrice[1][0], threePrice[1][1], holder.price2Tv);
		bindPrice(threePrice[2][0], threePrice[2][1], holder.price3Tv);
		holder.fromStationNameTv.setText(item.from_station_name);
		holder.startTimeTv.setText(item.start_time);
		
		// Even positions are white and odd ones light grey. The color is set on every bind, so a
		// recycled row takes the color of its new position.
		if (position%2 == 0) {
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F9F9F9"));
		}

		return convertView;
	}
	
	private void bindPrice(String priceLevel, String priceValue, TextView tv) {
		// Text is shown only when both parts are non-empty; for example, level "A" and value "100"
		// give "A:100". Otherwise the text is cleared, so a recycled row does not show the
		// previous train's price.
		if (!TextUtils.isEmpty(priceValue) && !TextUtils.isEmpty(priceLevel)) {
			String text = priceLevel + ":" + priceValue;
			
			tv.setText(text);
		} else {
			tv.setText("");
		}
	}
}
