/*
 * Styles the activity's two payment tabs. setTabHighlight swaps bottom-line backgrounds and text
 * colours so that only one of oauthPayButton and quickPayButton looks selected. setArrowVisible
 * collapses a tab's arrow child.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;

public class OrderTabsHelper {
  private OrderTransactionActivity activity;
  
  public OrderTabsHelper(OrderTransactionActivity activity) {
    this.activity = activity;
  }
  
  public void setArrowVisible(View view, boolean showArrow) {
    // R.id.fl_arrow must exist inside the given view, or arrow is null and the next step fails.
    View arrow = view.findViewById(R.id.fl_arrow);
    // Collapse the arrow to zero size to hide it
    if (!showArrow) {
      // The existing params object is changed in place, so it takes effect on the next layout
      // pass. Passing true changes nothing, so it does not undo an earlier collapse.
      ViewGroup.LayoutParams arrowParams = arrow.getLayoutParams();
      arrowParams.width = 0;
      arrowParams.height = 0;
    }
  }
  
  /**
   * true marks the auth-pay tab as selected and false the quick-pay tab. Both branches set all
   * four properties, so the result never depends on the previous state.
   */
  public void setTabHighlight(boolean authPaySelected) {
    TextView authPayText = (TextView)activity.oauthPayButton.findViewById(R.id.authPayTv);
    TextView quickPayText = (TextView)activity.quickPayButton.findViewById(R.id.qucikPayTv);
    int normalColor = activity.getResources().getColor(R.color.union_btn_text_normal);
    int selectColor = activity.getResources().getColor(R.color.union_btn_text_select);
    if (authPaySelected) {
      activity.quickPayButton.setBackgroundResource(R.drawable.line_bottom_normal);
      activity.oauthPayButton.setBackgroundResource(R.drawable.line_bottom_selecte);
      quickPayText.setTextColor(normalColor);
      authPayText.setTextColor(selectColor);
    } else {
      activity.oauthPayButton.setBackgroundResource(R.drawable.line_bottom_normal);
      authPayText.setTextColor(normalColor);
      activity.quickPayButton.setBackgroundResource(R.drawable.line_bottom_selecte);
      quickPayText.setTextColor(selectColor);
    }
  }
}
