/*
 * Drives the ticket-search screen: onCreate builds a sliding view whose content holds departure
 * and destination fields, a travel-date row, a swap button and a search button, with a right menu
 * opened from the action bar. startQueryTicketActivity stores requestType and starts
 * QueryTicketActivity with request code 0. onActivityResult hands the returned StationName to
 * onStationSelected with that stored type, and treats request code 1 as a date result that
 * replaces travelDate and the label. fromStation, toStation, travelDate and queryFilter hold the
 * chosen search state.
 */
package com.dallanex.union.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallanex.union.request.EmptyServiceRequest;
import com.dallanex.union.tdb.data.QueryFliterBean;
import com.dallanex.union.tdb.data.StationName;
import com.dallanex.union.view.RightMenuView;
import com.dallanex.union.view.common.UmpSlidingView;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends
        BaseTitleActivity {

    TextView startPositionView;
    TextView endPositionView;

    StationName fromStation;

    StationName toStation;

    public static ArrayList trainResults;

    /**
     * Type codes sent as "intent_key_type" and matched again in onStationSelected.
     * QueryTicketActivity also compares against them to choose its title, so both screens depend
     * on these keeping the values 0 and 1.
     */
    public static int START_TYPE = 0;

    public static int END_TYPE = 1;

    /**
     * The picker's result carries only the station, so this field remembers which field asked for
     * it. It stays -1 until startQueryTicketActivity runs, and onStationSelected changes neither
     * station for -1.
     */
    public int requestType = -1;

    // 侧边栏菜单
    private UmpSlidingView slidingView;

    QueryFliterBean queryFilter = new QueryFliterBean();

    EmptyServiceRequest loadingDialog;

    MainActivity hostActivity;

    private TextView dateView;

    Date travelDate;

    @Override
    public String getPageName() {
        return "p_12306_query";
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_query, container, false);
        // hostActivity is only set here, and startQueryTicketActivity uses it as the Intent
        // context. This method therefore has to run, via initSlidingView in onCreate, before any
        // picker is launched.
        hostActivity = this;
        startPositionView = (TextView) v
                .findViewById(R.id.id_text_startpostion);
        startPositionView.setOnClickListener(new DepartureClickListener(this));

        endPositionView = (TextView) v.findViewById(R.id.id_text_endpostion);
        endPositionView.setOnClickListener(new DestinationClickListener(this));

        // 日历初始值设置成当前日期加1天

        dateView = (TextView) v.findViewById(R.id.id_tv_datepiker);
        View datePikerView = v.findViewById(R.id.id_ly_datepiker);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        travelDate = calendar.getTime();
        String dateString = formatDate(travelDate);
        dateView.setText(dateString);
        dateView.setTag(travelDate);
        
        datePikerView.setOnClickListener(new DatePickClickListener(this));
        
        ImageButton swipeBtn = (ImageButton) v.findViewById(R.id.btn_swipe);
        swipeBtn.setOnClickListener(new SwapStationClickListener(this));
                
        Button btnQueryTicket = (Button) v.findViewById(R.id.id_btn_queryTicket);
        btnQueryTicket.setOnClickListener(new SearchTicketClickListener(this));
        
        return v;
    }

    public static String formatDate(Date dt) {
        // Formats as year, month and day with Chinese unit characters, then the full weekday name
        // and a trailing space, using the default locale. A null date gives an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EEEE ");
        String retDate = "";
        if (null != dt) {
            retDate = sdf.format(dt);
        }
        return retDate;
    }
    
    public static String formatDateString(String inputDateString) {
    		 // Starts from the input, so text not in "yyyy-MM-dd" form comes back unchanged after
    		 // the parse error is printed. Parseable text is rewritten through formatDate.
    		 String retDate = inputDateString;
		 try {
		     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		     
		     retDate = formatDate(sdf.parse(inputDateString));
		 } catch (ParseException e) {
		     e.printStackTrace();
		 }
		 return retDate;
    }

    void startQueryTicketActivity(int type) {
        this.requestType = type;
        Intent intent = new Intent(hostActivity, QueryTicketActivity.class);
        intent.putExtra("intent_key_type", type);
        startActivityForResult(intent, 0);
    }

    private void showRightMenu() {
        getSlidingView().transShow();
    }

    /**
     * Only END_TYPE and START_TYPE are matched; any other type, including the initial -1, leaves
     * both labels and stations as they were. The label shows the station's chineseName.
     */
    public void onStationSelected(StationName stationName, int type) {
        if (type == END_TYPE) {
            endPositionView.setText(stationName.chineseName);
            toStation = stationName;
        } else if (type == START_TYPE) {
            startPositionView.setText(stationName.chineseName);
            fromStation = stationName;
        }
    }

    public void initSlidingView() {
        // Clearing before adding keeps each filter time list at exactly one 0 entry, however often
        // this runs.
        ArrayList t = queryFilter.requstTime_arrive;
        t.clear();
        t.add(0);
        
        ArrayList t1 = queryFilter.requstTime_Start;
        t1.clear();
        t1.add(0);
        
        queryFilter.getRrainTypeList();

        slidingView = new UmpSlidingView(this);
        setContentView(slidingView.getMainView());
        slidingView.getContentView().addView(
                createContentView(getLayoutInflater(), null));
        RightMenuView rightMenu = new RightMenuView(this);
        rightMenu.addMenuView(slidingView.getRightMenu());

        slidingView.init();
    }

    public UmpSlidingView getSlidingView() {
        return this.slidingView;
    }

    public QueryFliterBean getQueryFilter() {
        return queryFilter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 comes from startQueryTicketActivity. A null intent, as when the
            // picker closes without a choice, keeps the current stations.
            case 0:
                if (data != null) {
                    StationName station = (StationName) data
                            .getSerializableExtra("intent_key_stationname");
                    onStationSelected(station, requestType);
                }
                break;
            case 1:
                // Only a non-null date from DatePikerActivity.getSelectedDate replaces travelDate
                // and the label text.
                Date date = DatePikerActivity.getSelectedDate(data);
                if (null != date) {
                	travelDate = date;
                	String dateString = formatDate(date);
                	dateView.setText(dateString);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new EmptyServiceRequest(this);
        initSlidingView();
        setTitleText("查票");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_more slides in the right menu; every item, handled or not, is still passed to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_more:
                showRightMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
