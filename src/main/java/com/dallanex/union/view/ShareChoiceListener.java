/*
 * Share-chooser listener: which 0, the first entry of MoreView.items, sends to a chat friend, and
 * any other index sends to the timeline; both go through MoreView.shareToWx with the same IWXAPI.
 */
package com.dallanex.union.view;

import android.content.DialogInterface;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.dallanex.creditcard.android.util.Logger;

class ShareChoiceListener implements DialogInterface.OnClickListener {
    ShareChoiceListener(MoreView moreView, IWXAPI wxApi) {
        this.moreView = moreView;
        this.wxApi = wxApi;
    }

    final MoreView moreView;
    private final IWXAPI wxApi;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Logger.logMessage("分享到好友");
            moreView.shareToWx(wxApi, false);
        } else {
            Logger.logMessage("分享到朋友圈");
            moreView.shareToWx(wxApi, true);
        }
    }
}
