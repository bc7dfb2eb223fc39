/*
 * Group-header tap listener for the filter menu that consumes nothing: returning false leaves
 * ExpandableListView to expand or collapse the group as usual.
 */
package com.dallanex.union.view;

import android.view.View;
import android.widget.ExpandableListView;

class FilterGroupClickListener implements ExpandableListView.OnGroupClickListener {
    FilterGroupClickListener(RightMenuView rightMenuView) {
        this.rightMenuView = rightMenuView;
    }

    final RightMenuView rightMenuView;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
