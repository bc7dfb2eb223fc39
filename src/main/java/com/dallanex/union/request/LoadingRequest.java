/*
 * Requests the loading image settings and keeps them in PrefsStore. requestLoading sends a
 * GetLoading request that holds only the common header; on a 0000 reply, onResponse stores the
 * show time and loading URL, then asks ImageFetcher to load the image if it is not already cached.
 * The static getters and setters let callers read or write those stored values without a request
 * object.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Xml;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.PrefsStore;
import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.dallanex.union.displayingbitmaps.util.RecyclingImageView;
import com.unionpay.mobilepay.mpos.Entity.GetLoadingEntity;
import com.unionpay.mobilepay.mpos.parser.LoadingParser;
import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LoadingRequest extends BaseRequest {

	private Context context;
	private final ImageFetcher imageLoader;

	public LoadingRequest(Activity activity, ImageFetcher mImageFetcher) {
		super(activity);
		this.context = activity;
		this.imageLoader = mImageFetcher;
	}

	@Override
	void onResponse(String response) {
		LoadingParser parser = new LoadingParser();
		GetLoadingEntity entity = parser.parse(response);
		// Any other response code is ignored: nothing is stored and no error is reported.
		if ("0000".equals(entity.getRespCode())) {
			Logger.logMessage("保存loadingURL和显示时间,并下载图片如果没有的话");
			setShowTime(entity.getShowTime(), context);
			setLoadingUrl(entity.getLoadingUrl(), context);
			loadImage(entity.getLoadingUrl());
		}
	}

	/**
	 * Returns the cached drawable, or null when the URL is empty or the image is not cached; in
	 * the uncached case it starts a load into a new RecyclingImageView that serves only as the
	 * fetch target.
	 */
	public BitmapDrawable loadImage(String loadImageUrl) {
		BitmapDrawable bitmapDrawable = null;
		if (!TextUtils.isEmpty(loadImageUrl)) {
			ImageFetcher mImageFetcher = imageLoader;
			RecyclingImageView imageView = new RecyclingImageView(context);
			bitmapDrawable = mImageFetcher.getCachedDrawable(loadImageUrl);
			if (bitmapDrawable == null) {
				mImageFetcher.loadImage(loadImageUrl, imageView, new LoadingImageCallback(this),
						new LoadingDrawableCallback(this));
			}
		}
		return bitmapDrawable;
	}
	
	public static int getShowTime(Context context){
		// Defaults to 2000 when no value is stored or the stored text is not an integer; e.g. a
		// stored 3000 gives 3000, and a stored abc gives 2000.
		int showTime = 2000;
		try{
			String s = PrefsStore.getString(context, "key_showTime");
			if(!TextUtils.isEmpty(s)){
				showTime = Integer.parseInt(s);
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return showTime;
	}
	
	public static void setShowTime(String showTime, Context context){
		// Stored as raw text; getShowTime parses it on read.
		PrefsStore.putString(context, "key_showTime", showTime);
	}
	
	public static String getLoadingUrl(Context context){
		return PrefsStore.getString(context, "key_loadurl");
	}

	public static void setLoadingUrl(String loadingUrl, Context context){
		PrefsStore.putString(context, "key_loadurl", loadingUrl);
	}

	@Override
	String buildRequestXml() {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer;
		serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "GetLoading.Req");
			// No elements follow the common header, so the request carries the header alone.
			if (!"creatxml_false".equals(XmlCommon
					.addHeader(serializer))) {// 拼装通用xml

				serializer.endTag("", "upomp");
				serializer.endDocument();
				return writer.toString();
			} else {
				return "creatxml_false";
			}
		} catch (Exception e) {
			return "creatxml_false";
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
	}

	public void requestLoading() {
		sendRequest();
	}
}
