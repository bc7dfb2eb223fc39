/*
 * Opens a fixed mobile web page in WebViewActivity, passing the current activity's class as the
 * caller, and then records an analytics event for the tap.
 */
package com.dallanex.union.view;

import android.view.View;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.union.main.WebViewActivity;

class OpenWebClickListener implements View.OnClickListener {
    OpenWebClickListener(AppView appView) {
        this.appView = appView;
    }

    final AppView appView;

    @Override
    public void onClick(View v) {
        String url = "https://m.mobilepay.example/c/html5/index.do";
        WebViewActivity.launch(appView.context, appView.context.getClass(), url);
        UmpAnalysis.onUmpEvent(appView.context, getClass(), "20100002",
                "1", false);
    }
}
