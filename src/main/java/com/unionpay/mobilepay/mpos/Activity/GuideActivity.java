/*
 * Shows a swipeable guide of three inflated pages in a ViewPager. The intent extra
 * "isIntroduction" picks the third page: page03 with an enter button for the full guide, or page04
 * with an acknowledge button for introduction mode. On each resume it writes the "configure" flags
 * that LoadingActivity.navigateNext reads to skip the guide on later launches. The adapter, page
 * listener and button listeners are all handed this activity instance.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {

	private Button leftButton;
	private Button knowButton;
	private ViewPager viewPager;
	private ViewGroup rootView;
	private boolean isIntroduction;
	ArrayList pageViews;// 容器
	
	/**
	 * Sends no extra, so isIntroduction falls back to false and the third page is page03.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, GuideActivity.class));
	}
	
	public static void startWithIntroduction(Context context, boolean introduction) {
		Intent intent = new Intent(context, GuideActivity.class);
		intent.putExtra("isIntroduction", introduction);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 实例化viewpager所需要的资源
		LayoutInflater mInflater = getLayoutInflater();
		View page01 = mInflater.inflate(R.layout.unionpay_guide_item01, null);
		View page02 = mInflater.inflate(R.layout.unionpay_guide_item02, null);
		View page03 = mInflater.inflate(R.layout.unionpay_guide_item03, null);
		View page04 = mInflater.inflate(R.layout.unionpay_guide_item04, null);
		
		// Read before the page list is built because it decides the third page. When the extra is
		// absent it is false.
		isIntroduction = getIntent().getBooleanExtra("isIntroduction", false);
		
		// 将要分页显示的View装入数组中
		pageViews = new ArrayList();
		pageViews.add(page01);
		pageViews.add(page02);
		// The list always ends with three pages. Only one of leftButton and knowButton is looked
		// up, so the other stays null.
		if (!isIntroduction) {
			pageViews.add(page03);
			leftButton = (Button) page03.findViewById(R.id.guide_left_btn);
			leftButton.setOnClickListener(new GuideEnterClickListener(this));

		} else {
			pageViews.add(page04);
			knowButton = (Button) page04.findViewById(R.id.guide_know_ok);
			knowButton.setOnClickListener(new GuideSkipClickListener(this));
		}
		// Inflated with a null parent, and the ViewPager is found inside it before it becomes the
		// content view.
		rootView = (ViewGroup) mInflater.inflate(R.layout.unionpay_activity_guide, null);

		// 将view装入ViewPager
		viewPager = (ViewPager) rootView.findViewById(R.id.guidePages);

		this.setContentView(rootView);
		ActivityStack.addActivity(this);

		// The adapter is set only after pageViews holds all three pages and the content view is in
		// place.
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Introduction mode finishes without asking. Otherwise back is consumed, so only the
			// dialog's OK closes the screen.
			if (!isIntroduction)
				PluginUiUtils.showConfirmDialog(GuideActivity.this, getString(R.string.message_surecancale),
						getString(R.string.title_message_systemprompt), getString(R.string.affirm),"取消", new GuideAgreeDialogListener(this), new GuideCancelDialogListener(this), true);
			else
				GuideActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// 记录引导页已显示
		Context context = this;
		// "isFirstLoading12" set to true makes LoadingActivity.navigateNext open IndexActvity
		// instead of this guide. It is written on every resume, including introduction mode, and
		// commit writes synchronously.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"configure", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isFirstLoading12", true);
		editor.putBoolean("is_FristUse", true);
		editor.commit();
	}
}
