/*
 * A PullDownListener whose two callbacks do nothing, so refresh and load-more requests are
 * ignored.
 */
package com.unionpay.mobilepay.mpos.Activity;

class PullDownListenerAdapter implements PullDownListener {

	final PullDownView pullDownView;
	
	
	PullDownListenerAdapter(PullDownView view){
		pullDownView = view;
	}
	
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
