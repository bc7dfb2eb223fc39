/*
 * Shows the services the user can add in a ListView, taken from ServiceListEntity, with an adapter
 * that loads logos through the ImageFetcher from BaseTitleActivity. onCreate must call
 * setImageSize before initServiceList, because the adapter is given imageFetcher when it is built
 * and that field is null until setImageSize runs. A result with request code 0 and RESULT_OK
 * closes this screen.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.dallanex.union.layout.adapter.ServiceAddAdapter;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

import java.util.ArrayList;

public class AddServiceActivity extends BaseTitleActivity {
  
  com.dallanex.union.request.EmptyServiceRequest helper;
  ArrayList serviceList;
  
  public static void start(Activity activity)
  {
    activity.startActivity(new Intent(activity, AddServiceActivity.class));
  }
  
  public void initServiceList()
  {
    ListView serviceListView = (ListView)findViewById(R.id.lv_serviceList);
    serviceList = ServiceListEntity.getAllServiceList(this);
    
    // An empty or null list only adds a toast: the adapter, background and click listener below
    // are still set up.
    if(serviceList == null || serviceList.size() == 0)
    {
      UiUtils.showToast(this, "暂无更多服务，敬请期待");
    }
    
    ServiceAddAdapter serviceAddAdapter = new ServiceAddAdapter(serviceList, this, imageFetcher);
    serviceListView.setAdapter(serviceAddAdapter);
    serviceListView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    if (CompatUtil.hasOverscrollFooter()) {
      serviceListView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
    }
    //初始监听
    serviceListView.setOnItemClickListener(new ServiceItemClickListener(this));
  }
  
  @Override
  public String getPageName()
  {
    return "p_services";
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    
    // Only request code 0 with RESULT_OK finishes this screen; every other result leaves it open.
    if(requestCode == 0 && resultCode == Activity.RESULT_OK)
    {
      finish();
    }
    
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    helper = new com.dallanex.union.request.EmptyServiceRequest(this);
    setTitleText("服     务");
    setContentView(R.layout.activity_add_servcie);
    final int imageSize =
        getResources().getDimensionPixelSize(R.dimen.image_logo_service);
    // This must come before initServiceList so the adapter receives a built fetcher sized to the
    // square logo dimension.
    setImageSize(imageSize, imageSize);
    initServiceList();
  }
}
