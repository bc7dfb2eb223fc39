/*
 * Timer step that collapses the pull-down header.
 */
package com.unionpay.mobilepay.mpos.Activity;

import java.util.TimerTask;

class PullDownCollapseTask extends TimerTask {
	
	final PullDownView pullDownView;
	
	PullDownCollapseTask(PullDownView view){
		pullDownView = view;
	}
	
	public void run() {
		if (pullDownView.mIsDown) {
			this.cancel();
			return;
		}

		// Each tick shrinks the header by 10, and the handler applies the new height through
		// message 4. For example, 35 goes to 25, 15, 5 and then clamps to 0, where the task stops.
		// A new touch down stops it at once.
		pullDownView.mHeaderIncremental -= 10;

		if (pullDownView.mHeaderIncremental > 0) {
			pullDownView.mUIHandler.sendEmptyMessage(4);

			return;
		} else {
			pullDownView.mHeaderIncremental = 0;
			pullDownView.mUIHandler.sendEmptyMessage(4);
			this.cancel();

			return;
		}
	}
}
