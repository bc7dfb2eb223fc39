/*
 * Shows one train's detail: departure and arrival stations with times and dates, seat classes with
 * their counts and prices, and the list of stops. onCreate reads the train and travel date from
 * the intent, builds the station and seat views, then issues two QueryHelper requests.
 * TrainQueryCallback fills in the stop list, and TrainTicketCallback writes prices into the seat
 * views built earlier, matching them by each view's tag.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.request.EmptyServiceRequest;
import com.dallanex.union.ticket.QueryHelper;
import com.dallanex.union.tdb.data.LeftNewDTO;
import com.dallanex.union.tdb.data.TrainPrice;
import com.dallanex.union.tdb.data.TrainQuery;
import com.dallanex.union.tdb.data.TrainStartStation;
import com.dallanex.union.tdb.data.TrainStop;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 火车详情页面
 */
public class TrainDetailActiviy extends BaseTitleActivity {

    /**
     * Package-visible so that TrainQueryCallback can dismiss the dialog shown in loadTrainData.
     * The price callback does not dismiss it.
     */
    EmptyServiceRequest loadingHelper;
    private LeftNewDTO trainInfo;

    /**
     * Every seat row view in creation order, with left and right columns interleaved. Each view's
     * tag is its String[] pair, and index 2 of that pair is the key bindPrices looks up.
     */
    private ArrayList priceViews = new ArrayList();
    private String trainDate;


    /**
     * These intent keys must match the ones onCreate reads. The date string is shown as the
     * departure date and passed unchanged to the QueryHelper calls.
     */
    public static void launch(final Activity activity, LeftNewDTO leftNewDTO, final String date) {
        Intent intent = new Intent(activity, TrainDetailActiviy.class);
        intent.putExtra("intent_key_leftnewdto", leftNewDTO);
        intent.putExtra("train_date", date);
        activity.startActivity(intent);
    }

    private void bindStation(View view, boolean isStart) {
        TextView stationView = (TextView) view.findViewById(R.id.tv_staionName);
        TextView arriveTime = (TextView) view.findViewById(R.id.tv_time);
        TextView arriveDate = (TextView) view.findViewById(R.id.tv_date);
        if (isStart) {
            stationView.setText(trainInfo.from_station_name);
            arriveTime.setText(trainInfo.start_time);
            arriveDate.setText(trainDate);
        } else {
            stationView.setText(trainInfo.to_station_name);
            arriveTime.setText(trainInfo.arrive_time);

            // day_difference must be an integer string, because Integer.parseInt throws
            // NumberFormatException otherwise. It is passed with the travel date to
            // QueryHelper.addDays to get the arrival date.
            arriveDate.setText(QueryHelper.addDays(trainDate, Integer.parseInt(trainInfo.day_difference)));
        }
    }

    /**
     * 获取详细数据后，显示信息
     */
    void bindPrices(TrainPrice price) {
        Iterator it = priceViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            TextView textView = (TextView) view.findViewById(R.id.text_tv3);
            String[] texts = (String[]) view.getTag();
            String text = price.getPrice(texts[2]);
            // A seat with no price gets an empty string, so its text view is cleared rather than
            // left as it was.
            if (text == null) {
                text = "";
            }
            Logger.logMessage("设置坐席" + texts[2] + ":" + text);
            textView.setText(text);
        }
    }

    /**
     * 显示途径车站列表
     */
    void bindTrains(TrainStartStation startStation, ArrayList trainStops) {
        ViewGroup trainList = (ViewGroup) findViewById(R.id.ly_parent_checi);
        TrainStop first = new TrainStop();
        first.arriveTime = startStation.arriveTime;
        first.startTime = startStation.startTime;
        first.stationName = startStation.stationName;
        first.stationNo = "01";
        first.stopoverTime = startStation.stopoverTime;

        // The start station is inserted at the head of the caller's list as stop "01", so the list
        // passed in is modified. Each call appends rows, and nothing clears earlier ones.
        trainStops.add(0, first);
        Iterator iterator = trainStops.iterator();
        while (iterator.hasNext()) {
            TrainStop stop = (TrainStop) iterator.next();
            View view = View.inflate(this, R.layout.item_item_checi_ticket, null);
            ((TextView) view.findViewById(R.id.zhanci)).setText(stop.stationNo);
            ((TextView) view.findViewById(R.id.tv_chezhan)).setText(stop.stationName);
            ((TextView) view.findViewById(R.id.tv_daoshi)).setText(stop.arriveTime);
            ((TextView) view.findViewById(R.id.tv_fashi)).setText(stop.startTime);
            ((TextView) view.findViewById(R.id.tv_tingliu)).setText(stop.stopoverTime);
            // Rows whose station name exactly equals the train info's from or to station get the
            // darker gray.
            if (trainInfo.from_station_name.equals(stop.stationName) || trainInfo.to_station_name.equals(stop.stationName)) {
                view.setBackgroundColor(Color.parseColor("#E6E6E6"));
            } else {
                view.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }
            trainList.addView(view);
        }
    }

    private void bindPriceItem(final String[] pair, View view) {
        ((TextView) view.findViewById(R.id.text_tv1)).setText(pair[0] + ":");
        TextView tv_2 = (TextView) view.findViewById(R.id.text_tv2);
        String value = pair[1];
        // Numeric values get the 张 unit appended, so "12" shows as "12张". Other values are shown
        // unchanged.
        if (UiUtils.isDigits(value)) {
            value += "张";
        }
        tv_2.setText(value);
        Logger.logMessage("设置" + pair[0] + ":" + value);
    }

    private void setupViews() {
        bindStation(findViewById(R.id.ly_start), true);
        bindStation(findViewById(R.id.ly_end), false);

        bindPriceRows();

        findViewById(R.id.btn_buy).setOnClickListener(
                new TrainDetailBuyClickListener(this));
    }

    private void bindPriceRows() {
        String[][] prices = trainInfo.getAllPrice();
        // Entries alternate between columns. With five entries, i runs 0, 2 and 4, so entries 0, 2
        // and 4 go left and 1 and 3 go right. The i + 1 check keeps the last step from reading
        // past the end.
        for (int i = 0; i < prices.length; i = i + 2) {
            String[] pair = prices[i];
            View view = View.inflate(this, R.layout.item_item_ticket, null);
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.ty_left);
            view.setTag(pair);
            viewGroup.addView(view);
            priceViews.add(view);
            bindPriceItem(pair, view);

            if (i + 1 < prices.length) {
                pair = prices[i + 1];
                view = View.inflate(this, R.layout.item_item_ticket, null);
                viewGroup = (ViewGroup) findViewById(R.id.ty_right);
                view.setTag(pair);
                viewGroup.addView(view);
                priceViews.add(view);
                bindPriceItem(pair, view);
            }
        }
    }

    private void loadTrainData() {
        // Two separate queries are issued, and only the route callback dismisses this dialog.
        loadingHelper.showLoadingDialog(true);
        new QueryHelper(this).queryTrainRoute(trainInfo.train_no,
                trainInfo.from_station_telecode, trainInfo.to_station_telecode, trainDate, new TrainQueryCallback(this));
        // The price query uses station numbers and seat types, while the route query above uses
        // station telecodes.
        TrainQuery trainQuery = new TrainQuery(trainInfo.train_no, trainInfo.from_station_no, trainInfo.to_station_no,
                trainInfo.seat_types, trainDate);
        new QueryHelper(this).queryDetail(new TrainTicketCallback(this), trainQuery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new EmptyServiceRequest(this);
        trainDate = getIntent().getStringExtra("train_date");
        // The train extra must be present, because the title line dereferences it immediately.
        trainInfo = (LeftNewDTO) getIntent().getSerializableExtra("intent_key_leftnewdto");
        setTitleText(trainInfo.station_train_code + "次");// 设置标题
        setContentView(R.layout.activity_train_detail);
        // The seat rows are created before the price query is issued, so priceViews is already
        // filled when prices are bound.
        setupViews();
        loadTrainData();
    }

}
