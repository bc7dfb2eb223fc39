/*
 * Feeds the filter menu's ExpandableListView from RightMenuView: group headers come from
 * generalsTypes, child rows come from the matching generals row, and each child's checkbox is set
 * from getCheckBoxState. Every getChildView and getGroupView call inflates a fresh view without
 * reusing convertView, so a rebuild after FilterChildClickListener invalidates the data reflects
 * the current filter lists.
 */
package com.dallanex.union.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;

class FilterListAdapter extends BaseExpandableListAdapter {

    FilterListAdapter(RightMenuView rightMenuView) {
        this.rightMenuView = rightMenuView;
    }

    final RightMenuView rightMenuView;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rightMenuView.generals[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    private View createChildView(String name, ViewGroup parent, int groupType, int childType) {
        View item = View.inflate(rightMenuView.activity, R.layout.right_menu_filter, null);
        TextView tv_general_des = (TextView) item.findViewById(R.id.tv_general_des);
        tv_general_des.setText(name);
        CheckBox cb_chose = (CheckBox) item.findViewById(R.id.cbox_chose);
        // groupType and childType are the raw positions, so the checkbox reads the filter list for
        // that group and tests whether the child index is in it.
        cb_chose.setChecked(rightMenuView.getCheckBoxState(groupType, childType));
        return item;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        String name = rightMenuView.generals[groupPosition][childPosition];
        int groupType = groupPosition;
        int childType = childPosition;


        return createChildView(name, parent, groupType, childType);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the length of its own label row, which is five for all three
        // groups as the arrays stand.
        return rightMenuView.generals[groupPosition].length;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return rightMenuView.generalsTypes[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return rightMenuView.generalsTypes.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    private View createGroupView(String text, ViewGroup parent) {
        View groupView = View.inflate(rightMenuView.activity, R.layout.right_menu_filter_group, null);
        TextView tv_group_des = (TextView) groupView.findViewById(R.id.tv_group_des);
        tv_group_des.setText(text);
        return groupView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        String text = rightMenuView.generalsTypes[groupPosition];
        return createGroupView(text, parent);
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true keeps child rows enabled, which ExpandableListView needs before it
        // reports taps to the child click listener.
        return true;
    }


}
