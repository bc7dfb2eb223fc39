/*
 * Shows train results for one date between two stations, filtered by the QueryFliterBean passed in
 * the intent. The first list comes from the static MainActivity.trainResults; the previous-day and
 * next-day buttons lead to changeQueryDate, which shows a loading dialog and queries QueryHelper
 * with a TrainListCallback built from this activity and the date. Market info for the route is
 * requested once at start. onCreate reads every intent extra before the layout is set, and both
 * stations must be present because their names and codes are used directly.
 */
package com.dallanex.union.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.Strings;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.dallanex.union.layout.adapter.TrainListAdapter;
import com.dallanex.union.request.MarketInfoRequest;
import com.dallanex.union.ticket.QueryHelper;
import com.dallanex.union.tdb.data.LeftNewDTO;
import com.dallanex.union.tdb.data.QueryFliterBean;
import com.dallanex.union.tdb.data.StationName;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;
import java.util.Date;

public class LeftNewDtoActivity extends BaseTitleActivity
{
  /**
   * Index 0 covers the whole day; the filter's requstTime_Start and requstTime_arrive hold indexes
   * into this array, so they must be in the range 0–4.
   */
  public static final String[] TIME_RANGES={
    "00:00-24:00","00:00-06:00","06:00-12:00","12:00-18:00","18:00-24:00"
  };
  private TextView dateView;
  private ListView listView;
	public String trainDate;
	String prevDate;
  StationName fromStation,toStation;
  QueryFliterBean filterBean;
  
  WebView webView;
  
  com.dallanex.union.request.EmptyServiceRequest helper;
  
  public static Intent newIntent(Date date, Context context, StationName startStation, StationName endStation, QueryFliterBean filterBean)
  {
    Intent intent=new Intent(context, LeftNewDtoActivity.class);
    intent.putExtra("train_date", date);
    intent.putExtra("startStation", startStation);
    intent.putExtra("endStation", endStation);
    intent.putExtra("queryFliterBean", filterBean);
    return intent;
  }
  
  private void initList()
  {
    listView=(ListView)findViewById(R.id.id_list_leftnewdto);
    if (CompatUtil.hasOverscrollFooter()) {
      listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
    }
    // Trains come from the shared MainActivity.trainResults, not from the intent.
    ArrayList<LeftNewDTO>source=MainActivity.trainResults;
    // Filtering builds a new list and leaves the shared source list unchanged.
    ArrayList<LeftNewDTO>destiSource=filterTrains(source, filterBean);
    TrainListAdapter leftNewDtoAdapter=new TrainListAdapter(destiSource, this, filterBean);
    listView.setAdapter(leftNewDtoAdapter);
    
    // The listener indexes the list the adapter shows, so a row opens its own train.
    listView.setOnItemClickListener(new TrainItemClickListener(this,destiSource));
  }
  
  /**
   * Unlike initList, this shows resultList as given, with no filterTrains step, and rebinds the
   * click listener to the same list.
   */
  void showResults(ArrayList resultList,String dateString)
  {
    TrainListAdapter leftNewDtoAdapter=new TrainListAdapter(resultList, this, filterBean);
    listView.setAdapter(leftNewDtoAdapter);
    listView.setOnItemClickListener(new TrainItemClickListener(this,resultList));
    
    leftNewDtoAdapter.notifyDataSetInvalidated();
    dateView.setText(MainActivity.formatDateString(dateString));
  }
  
  /**
   * Compares times as integers after removing the colons: "06:00-12:00" becomes 600 and 1200, and
   * "07:35" becomes 735, which is in range. Both ends are inclusive, so "12:00" matches both 06–12
   * and 12–18. An empty range or time gives false, and a time that is not numeric throws
   * NumberFormatException from parseInt.
   */
  public static boolean isTimeInRange(String timerange,String time)
  {
    boolean rst=false;
    if(!TextUtils.isEmpty(timerange)&&!TextUtils.isEmpty(time)){
      timerange=timerange.replace(":", "");
      String[] fromAndEndString=timerange.split("-");
      int fromInt=Integer.parseInt(fromAndEndString[0]);
      int endInt=Integer.parseInt(fromAndEndString[1]);
      time=time.replace(":", "");
      int timeInt=Integer.parseInt(time);
      
      if(fromInt<=timeInt&&timeInt<=endInt){
        rst=true;
      }
    }
    
    return rst;
  }
  
  void changeQueryDate(final String dateString)
  {
    // The loading dialog and the new date label appear before the query starts; the callback gets
    // the same dateString.
    helper.showLoadingDialog(true);
    dateView.setText(MainActivity.formatDateString(dateString));
    QueryHelper queryHelper=new QueryHelper(this);
    queryHelper.queryLeftTickets(QueryHelper.PURPOSE_CODE.ADULT, dateString, fromStation.code,
          toStation.code,new TrainListCallback(this, dateString));
  }
  
  private void loadStationInfo(){
        MarketInfoRequest marketHelper = new MarketInfoRequest(this);
        // "activity_3" and the empty string are passed through unchanged, together with the
        // station codes and the original trainDate.
        marketHelper.requestMarketInfo(
            new MarketInfoCallback(this), 
            "activity_3", "", 
            fromStation.code, toStation.code, trainDate);
  }
  
  /**
   * A train is kept only when its type, departure time and arrival time each pass, and each test
   * passes when any entry in its list matches. An empty type list or an empty time array therefore
   * drops every train. For example, types ["G","OTHER"] keep G101 and K12 but drop D5 and T3.
   */
  public ArrayList filterTrains(ArrayList<LeftNewDTO> source,QueryFliterBean filterBean)
  {
    ArrayList result=new ArrayList<LeftNewDTO>();
    if(source==null||source.size()<=0){
      return result;
    }
    for(LeftNewDTO userBean:source){
      boolean trainTypeResult=false;
      for (String regex : filterBean.getRrainTypeList()) {
        Logger.logMessage("过滤车次"+regex);
        // "*" accepts any train code.
        if("*".equals(regex)){
          trainTypeResult=true;
          break;
        }
        // 其他：非G、D、T开头的车次
        else if("OTHER".equals(regex)){
          if(!(userBean.station_train_code.startsWith("G")||userBean.station_train_code.startsWith("D")||userBean.station_train_code.startsWith("T"))){
            trainTypeResult=true;
            break;
          }
        }
        else{
          // Any other entry is matched as a prefix of the train code.
          if(userBean.station_train_code.startsWith(regex)){
            trainTypeResult=true;
            break;
          }
        }
      }
      
      boolean startTimeResult=false;
      for (int times : filterBean.requstTime_Start) {
        if(isTimeInRange(TIME_RANGES[times], userBean.start_time)){
          startTimeResult=true;
          break;
        }
      }
      boolean endTimeResult=false;
      for (int times : filterBean.requstTime_arrive) {
        if(isTimeInRange(TIME_RANGES[times], userBean.arrive_time)){
          endTimeResult=true;
          break;
        }
      }
      
    
      if(trainTypeResult&&startTimeResult&&endTimeResult){
        result.add(userBean);
      }
      
    }
    
    return result;
  }
  
  @Override
  public String getPageName()
  {
    return "p_12306_results";
  }
  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		helper = new com.dallanex.union.request.EmptyServiceRequest(this);
		
		Intent intent=getIntent();
		Date dateObj=(Date)intent.getSerializableExtra("train_date");
		// trainDate is the formatted string used later by loadStationInfo.
		trainDate=QueryHelper.formatDate(dateObj);
    prevDate = QueryHelper.addDays(trainDate, -1);
		fromStation=(StationName)intent.getSerializableExtra("startStation");
		toStation=(StationName)intent.getSerializableExtra("endStation");
		filterBean=(QueryFliterBean)intent.getSerializableExtra("queryFliterBean");
		
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
		          ViewGroup.LayoutParams.WRAP_CONTENT,
		          ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		
    // nullToEmpty keeps a missing Chinese name from showing in the title as "null".
    String fromStationNameString =
        Strings.nullToEmpty(fromStation.chineseName);
    String toStationNameString =
        Strings.nullToEmpty(toStation.chineseName);
		setTitleText(fromStationNameString+" ——"+" "+toStationNameString);
		
		setContentView(R.layout.activity_leftnewdto);
		
		dateView=(TextView)findViewById(R.id.tv_time);
		dateView.setText(MainActivity.formatDate(dateObj));
		
		Button prevDateButton=(Button)findViewById(R.id.btn_lastDay);
		prevDateButton.setOnClickListener(new PreviousDateClickListener(this));
		
		Button nextDateButton=(Button)findViewById(R.id.btn_nextDay);
		nextDateButton.setOnClickListener(new NextDateClickListener(this));
		
		// initList needs filterBean and the inflated layout, so it must follow the intent reads
		// and setContentView.
		initList();
		loadStationInfo();
	}
	
	
}
