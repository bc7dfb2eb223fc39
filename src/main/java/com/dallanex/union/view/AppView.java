package com.dallanex.union.view;

import android.app.Activity;
import android.view.View;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;

public class AppView {
	Activity context;

	public AppView(Activity activity) {
		context = activity;
	}

	public View getAppView() {
		View layoutView = View.inflate(context, R.layout.viewpager_index_app,
				null);

		View app = layoutView.findViewById(R.id.appLy);

		// isShowApp of the platform config. Only the exact string "1" keeps the app entry visible.
		// Any other value, including null, hides it.
		if ("1".equals(CardEncryptor.platformConfigParser.getSessionToken())) {
			Logger.logMessage("显示应用");
		} else {
			Logger.logMessage("隐藏应用");
			app.setVisibility(View.GONE);
		}

		// The click listener is attached even when the entry is hidden.
		app.setOnClickListener(new OpenWebClickListener(this));
		return layoutView;
	}

}
