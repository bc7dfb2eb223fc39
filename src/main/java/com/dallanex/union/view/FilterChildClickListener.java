/*
 * Handles taps on filter rows in the right-hand menu. The tapped group picks one of the three
 * index lists in RightMenuView.queryFilterBean, toggleFilter edits that list and flips the row's
 * checkbox, and the adapter is then invalidated so every row redraws its checkbox from
 * RightMenuView.getCheckBoxState. Each list holds chosen child positions, and 0 stands for the
 * unrestricted first row.
 */
package com.dallanex.union.view;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.dallanex.creditcard.android.util.UiUtils;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;

class FilterChildClickListener implements ExpandableListView.OnChildClickListener {
    FilterChildClickListener(RightMenuView rightMenuView, BaseExpandableListAdapter listAdapter) {
        this.rightMenuView = rightMenuView;
        this.listAdapter = listAdapter;
    }

    final RightMenuView rightMenuView;
    private final BaseExpandableListAdapter listAdapter;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        String text = rightMenuView.generals[groupPosition][childPosition];
        // Group positions 0, 1 and 2 line up with the train type, departure time and arrival time
        // lists; any other group changes nothing but still shows the toast.
        if (groupPosition == 0) {
            toggleFilter(
                v,
                childPosition,
                rightMenuView.queryFilterBean.requstTain_type);
        } else if (groupPosition == 1) {
            toggleFilter(
                v,
                childPosition,
                rightMenuView.queryFilterBean.requstTime_Start);
        } else if (groupPosition == 2) {
            toggleFilter(
                v,
                childPosition,
                rightMenuView.queryFilterBean.requstTime_arrive);
        }

        UiUtils.showToast(rightMenuView.activity, text);
        // Rebuilding all rows matters after row 0 is chosen, because the other rows' checkboxes
        // are never toggled by hand.
        listAdapter.notifyDataSetInvalidated();
        return false;
    }

    /**
     * The view passed in is the tapped child row, which holds the checkbox, and the box still
     * shows its state from before this tap, so checked means deselect. Example on list [0]:
     * tapping row 2 drops 0 and adds 2, giving [2]; tapping row 2 again removes it, and the empty
     * list falls back to [0].
     */
    private void toggleFilter(View groupView, int position, ArrayList<Integer> qList) {
        CheckBox cb_chose = (CheckBox) groupView.findViewById(R.id.cbox_chose);
        if (position == 0) {
            qList.clear();
            qList.add(0);
        } else {
            // 如果选项中选中不限，但是点击了其他的，反选不限
            if (qList.contains(0)) {
                int tempIndex = qList.indexOf(0);
                if (tempIndex < 0 || tempIndex >= qList.size()) {
                } else {
                    // Removal goes by the index from indexOf, since remove(int) on a List<Integer>
                    // takes an index, not a value.
                    qList.remove(tempIndex);
                }
            }
            // 处理选择中的项目,多选
            if (cb_chose.isChecked()) {
                if (qList.contains(position)) {
                    int tempIndex = qList.indexOf(position);
                    if (tempIndex < 0 || tempIndex >= qList.size()) {
                    } else {
                        qList.remove(tempIndex);
                    }
                }
            } else {
                if (!qList.contains(position)) {
                    qList.add(Integer.valueOf(position));
                }
            }
            // 如果必选项位空，选中其第一项，即“不限
            if (qList.size() == 0) {
                qList.add(0);
            }
            cb_chose.toggle();
        }
    }

}
