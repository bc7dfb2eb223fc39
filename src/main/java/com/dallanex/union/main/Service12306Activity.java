/*
 * Service page with a query-ticket button and a query-trade button, launched through start with a
 * type and a ServiceEntity. onCreate reads those extras, sets up the buttons, loads messages
 * through MessageCenterHelper, starts an advert request and attaches a callback to a
 * service-detail request. onPause records shown messages through the same helper. The ticket
 * button opens the service's H5 link when it has one, and MainActivity otherwise. The trade button
 * starts plugin activation.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.request.AdvertRequest;
import com.dallanex.union.request.ServiceDetailRequest;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

public class Service12306Activity extends
        BaseTitleActivity implements  View.OnClickListener {

    private Button queryTicketButton;
    private Button queryTradeButton;
    
    private int serviceType = 0;
    private ServiceListEntity.ServiceEntity service;
    MessageCenterHelper presenter;
    
    ImageView bannerView;

    /**
     * 启动商户业务页
     */
    public static void start(Activity activity, int type,
            ServiceListEntity.ServiceEntity entity) {
        // Uses the "key_type" and "ServiceEntity" keys that readIntent reads back.
        Intent intent = new Intent(activity, Service12306Activity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("ServiceEntity", entity);
        activity.startActivity(intent);
    }
    
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type reads as 0, which keeps the query-ticket button visible.
            serviceType = intent.getIntExtra("key_type", 0);
            service = (ServiceListEntity.ServiceEntity) intent
                    .getSerializableExtra("ServiceEntity");
        }
    }

    private void loadServiceDetail() {
        ServiceDetailRequest request = new ServiceDetailRequest(this,
                service);
        request.setListener(new ServiceDetailLoadCallback(this));
    }

    private void initDialog() {
        AdvertRequest iad = new AdvertRequest(this);
        iad.setPaused(true);
        iad.showLoadingDialog(false);
        iad.start(new Service12306MessageCallback(this, iad));
    }

    private void initViews() {
        bannerView = (ImageView) findViewById(R.id.iv_ad);
        queryTicketButton = (Button) findViewById(R.id.bt_queryTicket);
        queryTicketButton.setOnClickListener(this);
        // Type 1 hides the ticket button, leaving only query trade.
        if(serviceType == 1){
        	queryTicketButton.setVisibility(View.GONE);
        }
        queryTradeButton = (Button) findViewById(R.id.bt_queryTrade);
        queryTradeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == queryTicketButton) {
            String url = service.getH5LinkUrl();
            // An empty or null link falls back to the native MainActivity search. Otherwise the
            // link is logged and opened in WebViewActivity with request code 23.
            if (TextUtils.isEmpty(url)) {
                this.startActivity(new Intent(this, MainActivity.class));
            } else {
                Logger.logMessage("查票打开连接:" + url);
                WebViewActivity.launch(this, Service12306Activity.class, url, 23);
            }
            
        } else if (v == queryTradeButton) {
            PluginInitializer.startActivation(this, new Service12306ActionCallback(this));
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("12306业务");
        setContentView(R.layout.activity_service_12306);
        
        // readIntent has to come first, because initViews tests serviceType and loadServiceDetail
        // passes service. The helper is created here so that onPause can call addMessages on it.
        readIntent();
        
        initViews();
        presenter = new MessageCenterHelper(this);
        
        presenter.loadMessages(Service12306Activity.class, "1111");
        
        initDialog();
        loadServiceDetail();
    }
    
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
    }

    // 记录显示过的信息
    @Override
    protected void onPause() {
        super.onPause();
        presenter.addMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
