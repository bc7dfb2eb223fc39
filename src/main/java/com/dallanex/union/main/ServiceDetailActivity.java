/*
 * Shows one service's details from a ServiceDetailEntity passed as an intent extra: the
 * description, the logo and follow count, an optional banner image, and a follow/unfollow button.
 * start launches it for a result with request code 0, and finishWithResult returns RESULT_OK.
 * initView sets the button label and followFlag, and updateFollowView flips them.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

public class ServiceDetailActivity extends BaseTitleActivity{
	ServiceDetailEntity detailEntity;
	public static String EXTRA_ENTITY = "ServiceDetailEntity";
	
	private TextView descView;
	
	private Intent indexIntent;
	
	String followFlag;
	
    public static void start(ServiceDetailEntity detail, Activity activity) {
		Intent intent = new Intent(activity, ServiceDetailActivity.class);
		intent.putExtra(EXTRA_ENTITY, detail);
		activity.startActivityForResult(intent, 0);
	}
	
	private void loadAdImage() {
		Logger.logMessage("显示URL图片");
		ImageView ad = (ImageView) findViewById(R.id.iv_ad);
		// The banner starts hidden, and nothing in this method shows it again. Its visibility
		// after loading is left to the listener and callbacks given to imageFetcher.
		ad.setVisibility(View.GONE);
		
		imageFetcher.setImageLoadListener(new ServiceDetailImageCallback(this, ad));
		imageFetcher.loadImage(detailEntity.getImgUrl(), ad, new ServiceDetailBitmapCallback(this), new ServiceDetailBitmapLoadCallback(this));
        
        if (!TextUtils.isEmpty(detailEntity.getImgClickUrl())) {
            ad.setOnClickListener(new ServiceDetailBannerClickListener(this));
        }
	}	
	
    private void loadLogo() {
    		Logger.logMessage("显示商户LOGO");
    		ImageView logo = (ImageView) findViewById(R.id.serviceLogo);
    		
    		TextView countTv = (TextView) findViewById(R.id.serviceCountTv);
    		// Appends "+" to the count, so a count of 25 displays as "25+".
    		countTv.setText(detailEntity.getFollowCnt()+"" + "+");
    		
    		imageFetcher.loadImage(detailEntity.getLogoUrl(),logo);
    }
	
	private void initView() {
        setContentView(R.layout.activity_service_detail);
        
        descView = (TextView) findViewById(R.id.tv_desc);
        descView.setText(detailEntity.getDetail());
        
		loadLogo();
		
		if (!TextUtils.isEmpty(detailEntity.getImgUrl())) {
			loadAdImage();
		}
		
		Button footBar = (Button) findViewById(R.id.btn_bottom);
		ServiceListEntity.ServiceEntity se = detailEntity.getServiceEntity();
		// A lock flag of "1" hides the button and leaves followFlag null. Otherwise followFlag is
		// "0" when the entity is already followed (the button offers to cancel) and "1" when it is
		// not (the button offers to follow), the meaning updateFollowView flips.
		if ("1".equals(se.getLockFlag())) {
			footBar.setVisibility(View.GONE);
		} else {
			followFlag="0";
		    if (ServiceListEntity.isEntityFollowed(se, this)) {
		    		footBar.setText("取消关注");
		    } else {
		    		footBar.setText("添加关注");
		    		followFlag="1";
		    }
		    footBar.setOnClickListener(new ServiceFollowClickListener(this));
		}	
	}
	
	private void readEntity() {
		detailEntity = (ServiceDetailEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		indexIntent = new Intent(this, IndexActvity.class);
		
		// readEntity has to run first, since setTitleText and initView both dereference
		// detailEntity.
		readEntity();
		setTitleText(detailEntity.getServiceName());
		setImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
		initView();
	}
	
	/**
	 * 关注或取消关注之后：按钮改为相反的操作，followFlag 随之翻转
	 */
	void updateFollowView() {
		Button footBar = (Button) findViewById(R.id.btn_bottom);
		if ("1".equals(followFlag)) {
			followFlag = "0";
			footBar.setText("取消关注");
		} else {
			followFlag = "1";
			footBar.setText("添加关注");
		}
	}
	
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }	
    
    @Override
    public String getPageName() {
    		return "p_service_info";
    }	
}
