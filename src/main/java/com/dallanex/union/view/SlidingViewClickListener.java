/*
 * Confirm button of the filter panel: it only calls UmpSlidingView.transShow, because each row tap
 * has already written the filter lists.
 */
package com.dallanex.union.view;

import android.view.View;

import com.dallanex.union.view.common.UmpSlidingView;

class SlidingViewClickListener implements View.OnClickListener {
    SlidingViewClickListener(RightMenuView rightMenuView, UmpSlidingView slidingView) {
        this.rightMenuView = rightMenuView;
        this.slidingView = slidingView;
    }

    final RightMenuView rightMenuView;
    private final UmpSlidingView slidingView;

    @Override
    public void onClick(View v) {
        slidingView.transShow();
    }
}
