/*
 * Binds service entries to item_index_activity rows that show a logo and the service name, keeping
 * a ServiceIndexHolder as each row's tag. The logo view is a RecyclingImageView, and on every bind
 * it goes with the logo URL to the shared ImageFetcher.
 */
package com.dallanex.union.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallanex.union.displayingbitmaps.util.RecyclingImageView;
import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import java.util.ArrayList;

/**
 * @description 服务列表适配器
 */
public class ServiceIndexAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must not be null, since getCount calls size on it directly. Elements must be
	 * ServiceListEntity.ServiceEntity.
	 */
	ArrayList items;
	private final ImageFetcher imageLoader;
	public ServiceIndexAdapter(ArrayList items, Context context, ImageFetcher imageLoader) {
		this.imageLoader = imageLoader;
		this.items = items;
		this.context = context;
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
		ServiceIndexHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_index_activity, null);
			holder = new ServiceIndexHolder();
			holder.logoView = (RecyclingImageView) convertView.findViewById(R.id.iv_serviceLogo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_serviceName);
			convertView.setTag(holder);
		} else {
			holder = (ServiceIndexHolder) convertView.getTag();
		}
		ServiceListEntity.ServiceEntity item = (ServiceListEntity.ServiceEntity) items.get(position);
		holder.nameView.setText(item.getServiceName());
		// Called on every bind, recycled rows included, so each bind passes the current entry's
		// logo URL.
		imageLoader.loadImage(item.getLogoUrl(), holder.logoView);

		return convertView;
	}

}
