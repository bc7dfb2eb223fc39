/*
 * Timer step that settles the pulled header at a resting height of 105 and starts a refresh there.
 */
package com.unionpay.mobilepay.mpos.Activity;

import java.util.TimerTask;

class PullDownRefreshTask extends TimerTask {
	final PullDownView pullDownView;
	
	PullDownRefreshTask(PullDownView view){
		pullDownView = view;
	}
	
	public void run() {
		if (pullDownView.mIsDown) {
			this.cancel();
			return;
		}

		// For example, 140 goes to 130, 120 and 110, and then 100 clamps to 105.
		pullDownView.mHeaderIncremental -= 10;

		if (pullDownView.mHeaderIncremental > 105) {
			pullDownView.mUIHandler.sendEmptyMessage(4);

			return;
		} else {
			pullDownView.mHeaderIncremental = 105;
			pullDownView.mUIHandler.sendEmptyMessage(4);

			// The flag ensures a refresh starts only once, even if the header settles again while
			// one is running.
			if (!pullDownView.mIsRefreshing) {
				pullDownView.mIsRefreshing = true;
				pullDownView.mUIHandler.sendEmptyMessage(2);
			}

			this.cancel();

			return;
		}
	}
}
