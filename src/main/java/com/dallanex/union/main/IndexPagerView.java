/*
 * Builds the home screen's three pages (service list, apps, more) in a ViewPager, with three tab
 * selectors and a cursor strip under them. init fixes the order of setup. initCursor first
 * computes the cursor width and offset that the page-change listener reads. initSelectors then
 * labels the tabs and highlights tab 0, and initViewPager builds the pages and attaches the
 * adapter and listener. The activity passed in must be an IndexActvity whose content view is
 * activity_index and whose imageFetcher is already built, because both are read during
 * construction.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.union.view.AppView;
import com.dallanex.union.view.MoreView;
import com.dallanex.union.view.ServiceListview;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexPagerView {
	
	public ViewPager viewPager;//页面容器 
	/**
	 * The list index is the page index (0 services, 1 apps, 2 more), and updateSelectors and the
	 * page-change listener depend on that order.
	 */
	public List pageViews; //业务页面组 
	
	private View servicePage;//业务界面   
	private View appPage;//应用界面  
	private View morePage;//更多界面 
	private ArrayList selectors;
	private ViewGroup serviceSelector;//业务图标   
	private ViewGroup appSelector;//应用图标  
	private ViewGroup moreSelector;//更多图标 
	ImageView cursor;//条
	int cursorOffset = 0;  //动画图片偏移量  
	int cursorWidth = 0; // 动画图片宽度  
	/**
	 * Index of the page the cursor sits under; the listener uses it as the start of the next slide
	 * and then updates it.
	 */
	int currentPage = 0;// 当前页Int 标号  

	private final Activity activity;
	private View rootView;
	private ServiceListview serviceListView;
	private MoreView moreView;

	public IndexPagerView(Activity context) {
		activity = context;
		// rl_index must already be in the activity's content view, or the later findViewById calls
		// on rootView fail.
		rootView = activity.findViewById(R.id.rl_index);
		init();
	}

	private void setSelectorItem(View viewGroup, String title, int imageId) {
		((ImageView) viewGroup.findViewById(R.id.iv_serviceLogo))
				.setImageResource(imageId);
		((TextView) viewGroup.findViewById(R.id.tv_serviceName)).setText(title);
	}
	
  private void initViewPager() {
    viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
    pageViews = new ArrayList();
    
    activity.getLayoutInflater();
    
    // The cast requires the host activity to be IndexActvity with imageFetcher already set.
    serviceListView = new ServiceListview(activity, ((IndexActvity)activity).imageFetcher);

    AppView applicationView = new  com.dallanex.union.view.AppView(activity);
    View productView = applicationView.getAppView();

    moreView = new MoreView(activity);
    // This local shadows the field, which keeps the MoreView object that refreshLoginInfo uses.
    View moreView = this.moreView.getAppView();

    View serviceView = serviceListView.getServiceListView();

    servicePage = serviceView;
    appPage = productView;
    morePage = moreView;

    pageViews.add(servicePage);// 页面
    pageViews.add(appPage);// 页面
    pageViews.add(morePage);// 页面

    viewPager.setAdapter(new IndexPagerView$MyViewPagerAdapter(this, pageViews));
    
    // 默认加载的页面
    viewPager.setCurrentItem(0);
    
    // The listener's constructor reads cursorOffset and cursorWidth, so initCursor must run before
    // this.
    viewPager.setOnPageChangeListener(new IndexPagerView$MyOnPageChangeListener(this));
  }
	
	private void initSelectors() {
		selectors = new ArrayList(); // 新建list，用于添加对应页签  
		serviceSelector = (ViewGroup) rootView.findViewById(R.id.view_selector1);
		setSelectorItem(serviceSelector, "业务",
				R.drawable.img_icon_service_normal);
		appSelector = (ViewGroup) rootView.findViewById(R.id.view_selector2);
		setSelectorItem(appSelector, "应用", R.drawable.img_btn_app_normal);
		moreSelector = (ViewGroup) rootView.findViewById(R.id.view_selector3);
		setSelectorItem(moreSelector, "更多", R.drawable.img_icon_more_normal);
		
		selectors.add(serviceSelector);  
    selectors.add(appSelector);   
    selectors.add(moreSelector);
    // 默认选择业务, 参数为选择的页面,进行颜色等具体属性的修改
    updateSelectors(0);

    // selectors点击监听
    serviceSelector.setOnClickListener(new PageTabClickListener(this, 0));
    appSelector.setOnClickListener(new PageTabClickListener(this, 1));
    moreSelector.setOnClickListener(new PageTabClickListener(this, 2));
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
	 */
	private void initCursor() {
    cursor = (ImageView) rootView.findViewById(R.id.cursor); //获取ImageView上的动画背景       								
    // This uses the pixel width of the decoded bitmap, which is scaled for the device density.
    cursorWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_pager_stript).getWidth(); // 获取图片宽度       
    // 获取分辨率宽度      
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    
    int screenW = dm.widthPixels;


    // Centres the cursor within one third of the screen: with a 720-pixel screen and a 120-pixel
    // cursor, (240-120)/2 = 60; a cursor wider than a third gives a negative offset.
    cursorOffset = (screenW / 3 - cursorWidth) / 2;// 计算偏移量
    
    Matrix matrix = new Matrix();
    matrix.postTranslate(cursorOffset, 0);
    cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void init() {
		initCursor();
		initSelectors();
		initViewPager();
	}
	
  /**
   * Only the tab whose index equals the argument gets the selected text colour and focus icon, and
   * all others get the normal ones; an index outside 0–2 leaves every tab normal.
   */
  public void updateSelectors(int servicetatus) {
    int colorNormalId = R.color.union_btn_text_normal;
    int colorSelectId = R.color.union_btn_text_select;
    if (null != selectors) {
      for (int i = 0; i < selectors.size(); i++) {

        ViewGroup selector = (ViewGroup) selectors.get(i);
        ImageView logo = (ImageView) selector.findViewById(R.id.iv_serviceLogo);
        TextView name =
            (TextView) selector.findViewById(R.id.tv_serviceName);
        if (servicetatus == i) {
          name.setTextColor(activity.getResources().getColor(
              colorSelectId));
          if (i == 0) {
            logo.setImageResource(R.drawable.img_icon_service_focus);
          }
          else if(i == 1){
            logo.setImageResource(R.drawable.img_btn_app_selected);
          }
          else if(i == 2){
            logo.setImageResource(R.drawable.img_icon_more_focus);
          }
        } else {
          name.setTextColor(activity.getResources().getColor(
              colorNormalId));
          if (i == 0) {
            logo.setImageResource(R.drawable.img_icon_service_normal);
          }
          else if(i == 1){
            logo.setImageResource(R.drawable.img_btn_app_normal);
          }
          else if(i == 2){
            logo.setImageResource(R.drawable.img_icon_more_normal);
          }
        }
      }
    }
  }

  // 业务界面刷新
  public void refreshServiceList(){
    // Does nothing unless the service page is the one showing.
    if ( viewPager.getCurrentItem() == 0) {
      serviceListView.updateServiceListView();
    }
  }
  
  // 登陆信息
  public void refreshLoginInfo()
  {
    // With user info present, a non-empty login name is shown masked by
    // ValidateUtils.maskPhoneIfMobile and an empty name leaves the text unchanged; with no user
    // info the line is cleared.
    if(moreView != null && AppState.userInfo != null)
    {
      final String loginname = AppState.userInfo.getLoginName();
      if (!TextUtils.isEmpty(loginname)) {
        moreView.setLoginInfo(ValidateUtils.maskPhoneIfMobile(loginname));
      }
    }
    else if(moreView != null)
    {
      moreView.setLoginInfo("");
    }
  }


}
