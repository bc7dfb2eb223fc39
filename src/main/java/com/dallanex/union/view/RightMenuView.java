/*
 * Builds the right-hand slide-in filter panel and owns the data it shows: group and row labels
 * plus the QueryFliterBean taken from MainActivity. The bean's three ArrayList<Integer> lists hold
 * chosen row positions. FilterChildClickListener edits them in place, and FilterListAdapter reads
 * them back through getCheckBoxState when it draws checkboxes; position 0 means the unrestricted
 * row.
 */
package com.dallanex.union.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.dallanex.union.main.MainActivity;
import com.dallanex.union.tdb.data.QueryFliterBean;
import com.dallanex.union.view.common.UmpSlidingView;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.ArrayList;

/**
 * 右侧滑动筛选列表界面
 */
public class RightMenuView {

    MainActivity activity;

    /**
     * This group order fixes the index used everywhere else: 0 is train type, 1 is departure and 2
     * is arrival.
     */
    String[] generalsTypes = new String[] { "车次类型 ", "发车时段", "到达时段" };

    QueryFliterBean queryFilterBean;

    private String[] general_train_type = new String[] { "高铁", "动车" };
    /**
     * 0;制代表全部，1：表示 G高铁及动车 ,D:动车,T:特快,3: 其他
     */
    public static final String[] TRAINTYPE = new String[] { "*", "G", "D", "T", "OTHER" };
    /**
     * Row 0 of each group is the unrestricted choice, stored as 0. The train type rows line up by
     * index with TRAINTYPE, so row 2 maps to "D" and row 4 maps to "OTHER".
     */
    String[][] generals = new String[][] {
            // 车次类型
            { "不限", "G-高速动车", "D-动车组", "T-空调特快", "其他" },
            // 出发时间段
            { "不限", "凌晨：00:00-06:00", "上午：06:00-12:00", "下午：12:00-18:00", "晚上：18:00-24:00" },
            // 到达时间段
            { "不限", "凌晨：00:00-06:00", "上午：06:00-12:00", "下午：12:00-18:00", "晚上：18:00-24:00" } };



    public RightMenuView(MainActivity act) {
        activity = act;
        // The bean is fetched once, and its lists are changed in place through this reference.
        queryFilterBean = activity.getQueryFilter();
    }

    public void addMenuView(ViewGroup parent) {
        final UmpSlidingView slidingView = activity.getSlidingView();
        View menuTrain_filter = View.inflate(activity, R.layout.right_menu_filter_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The panel starts 50 dp from the left edge, converted to pixels for the margin.
        int leftOffset = PluginUiUtils.dipToPx(activity, 50);
        layoutParams.leftMargin = leftOffset;
        parent.addView(menuTrain_filter, layoutParams);
        ExpandableListView expandableListView = (ExpandableListView) menuTrain_filter.findViewById(R.id.exlv_right_menu);
        if(CompatUtil.hasOverscrollFooter()){
            expandableListView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        }
        Button btn_sure = (Button) menuTrain_filter.findViewById(R.id.btn_right_sure);

        btn_sure.setOnClickListener(new SlidingViewClickListener(this, slidingView));
        final FilterListAdapter listAdapter = new FilterListAdapter(this);
        expandableListView.setAdapter(listAdapter);


        // Blocking descendant focus keeps each row's CheckBox from taking the tap, so the row
        // click reaches FilterChildClickListener, which toggles the box itself.
        expandableListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        expandableListView.setOnChildClickListener(new FilterChildClickListener(this, listAdapter));

        expandableListView.setOnGroupClickListener(new FilterGroupClickListener(this));
    }

    /**
     * 根据数值设置值的选中状态
     * 
     * @param index 所在列表的哪一项
     * @param item 具体项的数值
     * @return 是否选中
     */
    public boolean getCheckBoxState(int index, int item) {
        boolean isChecked = false;
        // Any index other than 0, 1 or 2 falls through and reports unchecked.
        switch (index) {
        case 0:
            isChecked = getCheckBoxState(item, queryFilterBean.requstTain_type);
            break;
        case 1:
            isChecked = getCheckBoxState(item, queryFilterBean.requstTime_Start);
            break;
        case 2:
            isChecked = getCheckBoxState(item, queryFilterBean.requstTime_arrive);
            break;
        }
        return isChecked;
    }

    /**
     * While the list holds 0, only row 0 shows checked, whatever else the list holds; otherwise
     * membership decides. Example: [0] checks row 0 alone, and [1, 3] checks rows 1 and 3 and
     * leaves row 0 clear.
     */
    private boolean getCheckBoxState(int toCompare, ArrayList<Integer> list) {
        boolean isChecked = false;
        if (list.contains(0)) {
            if (toCompare == 0) {
                isChecked = true;
            } else {
                isChecked = false;
            }
        } else if (list.contains(toCompare)) {
            isChecked = true;
        }
        return isChecked;
    }
}
