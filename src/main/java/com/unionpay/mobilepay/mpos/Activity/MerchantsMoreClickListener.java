package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

class MerchantsMoreClickListener implements View.OnClickListener {
  final MerchantsActivity merchantsActivity;

  MerchantsMoreClickListener(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  public void onClick(View v) {
	  merchantsActivity.loadMoreProgress.setVisibility(View.VISIBLE);

    int j = merchantsActivity.getListCount();
    merchantsActivity.isRefresh = false;
    // Asks for the next ten items, both bounds inclusive: with 20 already listed the range is 21
    // to 30. isRefresh false marks this as an append.
    merchantsActivity.requestMerchants(merchantsActivity.keyword, j, j + 10 - 1);
  }
}
