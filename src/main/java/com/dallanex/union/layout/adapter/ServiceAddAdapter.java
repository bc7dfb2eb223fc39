/*
 * Binds service entries to rows that show a logo, the service name and a follower count, and
 * reuses recycled rows through a ServiceAddHolder tag. On every bind the logo URL and view go to
 * the shared ImageFetcher, so a recycled row asks for its new entry's logo.
 */
package com.dallanex.union.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import java.util.ArrayList;

/**
 * @description 发现服务 列表适配器
 *
 */
public class ServiceAddAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must not be null: unlike the message and order adapters, this one puts no empty list in its
	 * place, and getCount calls size on it. Elements must be ServiceListEntity.ServiceEntity.
	 */
	ArrayList items;
	private final ImageFetcher imageLoader;

	public ServiceAddAdapter(ArrayList items, Context context, ImageFetcher imageLoader) {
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
		ServiceAddHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_add_service, null);
			holder = new ServiceAddHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_serviceLogo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_serviceName);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ServiceAddHolder) convertView.getTag();
		}
		ServiceListEntity.ServiceEntity item = (ServiceListEntity.ServiceEntity) items.get(position);
		holder.nameView.setText(item.getServiceName());
		// The follower count gets a trailing plus, so 120 shows as "120+".
		holder.countView.setText(item.getFollowCnt() + "+");
		imageLoader.loadImage(item.getLogoUrl(), holder.logoView);

		return convertView;
	}

}
