package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.mobilepay.mpos.Entity.MerchantInfoEntity;

/**
 * Opens the detail of the tapped merchant.
 */
class MerchantsItemClickListener implements AdapterView.OnItemClickListener {
  final MerchantsActivity merchantsActivity;

  MerchantsItemClickListener(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
	  // The progress dialog stays up until MerchantsMessageHandler cancels it on any reply.
	  merchantsActivity.showProgressDialog("数据载入中，请稍候！");
    // position indexes the loaded merchant list, so the adapter must show that list in the same
    // order.
    merchantsActivity.searchMerchants(((MerchantInfoEntity)merchantsActivity.merchants.getMerchantInfoEntity().get(position)).getMerchantId());
  }
}
