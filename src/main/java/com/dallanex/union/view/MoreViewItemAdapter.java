/*
 * Share-chooser adapter that keeps ArrayAdapter's text row and adds the item's icon on its left
 * with 5 dp spacing.
 */
package com.dallanex.union.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class MoreViewItemAdapter extends ArrayAdapter<MoreView.Item> {
    final MoreView moreView;

    MoreViewItemAdapter(MoreView moreView, Context context, int textViewResourceId,
            int textViewResourceId2, MoreView.Item[] list) {
        super(context, textViewResourceId, textViewResourceId2, list);
        this.moreView = moreView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        // The icon comes from moreView.items by position, not from getItem, so the list given to
        // the constructor must be that same array.
        tv.setCompoundDrawablesWithIntrinsicBounds(moreView.items[position].icon, 0, 0, 0);
        // Rounded dp-to-px conversion: density 1.5 gives 7.5 + 0.5 = 8 px, and density 2 gives 10
        // px.
        int dp5 = (int) (5 * moreView.context.getResources().getDisplayMetrics().density + 0.5f);
        tv.setCompoundDrawablePadding(dp5);
        v.setPadding(dp5, dp5, 0, dp5);
        return v;
    }
}
