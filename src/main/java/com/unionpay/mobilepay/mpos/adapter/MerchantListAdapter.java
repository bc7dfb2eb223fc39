/*
 * Backs a list view of merchant entries held in a list supplied by the caller, binding each
 * entry's image, alias and shortened detail into a recycled or newly inflated row. The constructor
 * decodes one placeholder bitmap and builds a single ImageLoader from it, and that loader serves
 * every row's image URL. addMerchants appends into the same list object the adapter reads from,
 * while setMerchants swaps the reference. Neither calls notifyDataSetChanged, so the caller must
 * trigger the refresh.
 */
package com.unionpay.mobilepay.mpos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MerchantInfoEntity;
import com.unionpay.mobilepay.mpos.util.ImageLoader;

import java.io.InputStream;
import java.util.List;

public class MerchantListAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private List merchants;
	public MerchantListAdapter(Context context,List merchants){
		this.context =context;
		// The placeholder is decoded once per adapter, not per row, and reaches rows only through
		// the shared loader.
		InputStream inputStream = context.getResources().openRawResource(
				R.drawable.unionpay_merchantpage_load_default);
		BitmapDrawable drawable = new BitmapDrawable(inputStream);
		Bitmap bitmap = drawable.getBitmap();
		imageLoader = new ImageLoader(bitmap);
		this.merchants =merchants;
	}
	
	public List getMerchants(){
		return merchants;
	}
	/**
	 * 添加指定的merchantList
	 */
	public void addMerchants(List list){
		// This grows the very list given to the constructor or setMerchants, so the caller's list
		// changes too; addAll throws if that list is unmodifiable.
		merchants.addAll(list);
	}
	/**
	 * 设置指定的merchantList
	 */
	public void setMerchants(List merchants){
		this.merchants=merchants;
	}
	//返回商户数据信息
	@Override
	public int getCount() {
		int count =0;
		if(merchants.isEmpty()){
			count =0;
		}else{
			count =merchants.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj =null;
		if(merchants.isEmpty()){
			obj =null;
		}else{
			// An element of another type throws ClassCastException here, and an out-of-range
			// position throws IndexOutOfBoundsException.
			obj =(MerchantInfoEntity)merchants.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {		
		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}
	//返回显示商户信息的View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v =convertView;
		//空的商户数据使用空白View
		if(merchants.get(position)==null){
			v =new View(context);
			return v; 
		}else{
			LayoutInflater inflater=LayoutInflater.from(context);
			// A recycled view without merchant_item_name came from the null-entry branch above, so
			// it cannot be reused and a fresh row is inflated.
			if(convertView ==null || convertView.findViewById(R.id.merchant_item_name) ==null){
				//加载布局
				v =inflater.inflate(R.layout.unionpay_adapter_item_merchantlist, parent, false);
			}
			MerchantInfoEntity mie =(MerchantInfoEntity)merchants.get(position);
			//加载商户图片
			ImageView merchantImg =(ImageView)v.findViewById(R.id.merchant_item_image);
			imageLoader.display(context, mie.getImageUrl(), merchantImg);
			merchantImg.setBackgroundDrawable(null);
			//设置商户的名称
			TextView merchantName =(TextView)v.findViewById(R.id.merchant_item_name);
			merchantName.setText(mie.getMerchantAlias());
			//设置商户介绍
			TextView merchantIntroduce =(TextView)v.findViewById(R.id.merchant_introduce);
			if(!TextUtils.isEmpty(mie.getMerDetail())){
				// Details of 20 or more characters are cut to the first 20 plus "...". For
				// example, 25 characters show 20. Shorter ones get "..." appended too. An empty
				// detail clears the text view.
				String merDetail =mie.getMerDetail().length() >=20 ?mie.getMerDetail().substring(0, 20)+"...":mie.getMerDetail()+"...";
				merchantIntroduce.setText(merDetail);
			}else{
				merchantIntroduce.setText("");
			}
		}		
		return v;
	}

}
