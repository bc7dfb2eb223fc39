/*
 * Builds the service list page once and refreshes it from the cached list of followed services.
 * getServiceListView inflates the page, adds an add-service footer and loads the list.
 * updateServiceListView rereads the cache and swaps in a new ServiceIndexAdapter that loads images
 * through the shared ImageFetcher. lv is set only in getServiceListView, so that method must run
 * before updateServiceListView is called on its own.
 */
package com.dallanex.union.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.dallanex.union.layout.adapter.ServiceIndexAdapter;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import java.util.ArrayList;

/**
 * 获取服务列表，更新服务列表
 */
public class ServiceListview {

    Activity context;
    ServiceIndexAdapter adapter;
    private View serviceListview;
    ListView lv;

    private final ImageFetcher imageFetcher;

    public ServiceListview(Activity ctx, ImageFetcher imageFetcher) {
        context = ctx;
        this.imageFetcher = imageFetcher;
    }

    /**
     * 取"|"之后的部分，没有"|"时返回 null
     */
    public static String getQueryLinkUrl(String url) {
        // Examples: "a|b" gives "b", "a|" gives an empty string, and "|b" gives null because a bar
        // at index 0 is not accepted; null or empty input comes back unchanged.
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("|");
            if (index > 0 && index < url.length()) {
                url = url.substring(index + 1, url.length());
            } else {
                url = null;
            }
        }
        return url;
    }

    /**
     * 取"|"之前的部分，没有"|"时原样返回
     */
    public static String getQueryUrl(String url) {
        // Examples: "a|b" gives "a", while "|b" and text without a bar come back unchanged.
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("|");
            if (index > 0) {
                url = url.substring(0, index);
            }
        }
        return url;
    }

    private void initView() {}

    /**
     * @param lv 要更新的列表
     * @param resultList2 获取服务列表接口所返回 的服务列表
     */
    final void updateViewByServiceList(ListView lv, ArrayList resultList2) {
        // Each call builds a new adapter from what saveAllServiceList returns and replaces the
        // previous one.
        ArrayList entityList = ServiceListEntity.saveAllServiceList(resultList2,
                context);
        adapter = new ServiceIndexAdapter(entityList, context, imageFetcher);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public View getServiceListView() {
        // The page is built once and cached; later calls return the same view and skip the setup
        // below.
        if (serviceListview == null) {
            serviceListview = context.getLayoutInflater().inflate(R.layout.viewpager_index_main,
                    null);
            lv = (ListView) serviceListview.findViewById(R.id.lv_serviceList);
            View footerView = View.inflate(context, R.layout.item_index_activity_add, null);
            ImageView iv_serverLogo = (ImageView) footerView.findViewById(R.id.iv_serviceLogo);
            footerView.setOnClickListener(new AddServiceClick(this));
            // The footer is added before any setAdapter call, which ListView on Android before API
            // level 19 requires.
            lv.addFooterView(footerView);
            Logger.logMessage("根据缓存中最新的已关注服务列表显示服务列表");
            updateServiceListView();
            lv.setAdapter(adapter);
            if(CompatUtil.hasOverscrollFooter()){
                lv.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
            }
            lv.setOnItemClickListener(new ServiceItemClickListener(this));
        }
        initView();
        return serviceListview;
    }

    public void updateServiceListView() {
        ArrayList allServiceList = ServiceListEntity.getAllServiceList(context);

        updateViewByServiceList(lv, allServiceList);// 根据缓存中最新的已关注服务列表显示服务列表
    }

    public final static String URL_WITHOUTQUERY = "com.dallanex.12306.noquery";
    public final static String URL_QUERY = "com.dallanex.12306.query";

}
