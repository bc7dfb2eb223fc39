/*
 * Shows the add-card failure layout, found by resource name, in a window whose title bar is
 * removed before the content is set.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class AddCardFailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier("plugin_unionpay_activity_more_cardmanage_addcard_fail",
				"layout", getPackageName()));
		
	}
	
	
}
