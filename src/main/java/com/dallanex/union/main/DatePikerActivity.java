/*
 * Single-date picker that lets the user choose a date from now up to the first day of the month
 * two months ahead, starting with today selected. Each selection is handled by
 * DatePickerSelectionListener. Callers start it with newIntent and read the chosen Date back with
 * getSelectedDate, which returns null when the intent is null or lacks the extra.
 */
package com.dallanex.union.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.timessquare.CalendarPickerView;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.Calendar;
import java.util.Date;

public class DatePikerActivity extends BaseTitleActivity
{
  private static final String KEY_SELECTEDTIME = "intent_key_selectedtime";
  private CalendarPickerView calendarView;

  public static Intent newIntent(Context context)
  {
    return new Intent(context, DatePikerActivity.class);
  }
  
  public static Date getSelectedDate(Intent intent)
  {
    Date date=null;
    if(intent!=null&&intent.hasExtra(KEY_SELECTEDTIME)){
      date=(Date)intent.getSerializableExtra(KEY_SELECTEDTIME);
    }
    return date;
  }
  
  @Override
  public Intent getSupportParentActivityIntent()
  {
    Intent intent=super.getSupportParentActivityIntent();
    return intent;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sample_calendar_picker);
    
    setTitleText("选择日期");
    
    // 最大日期为两个月后那个月的第一天
    Calendar maxDate = Calendar.getInstance();
    // Example: on 15 March, adding two months gives 15 May, then setting the day gives 1 May; on
    // 31 December it gives 28/29 February, then 1 February.
    maxDate.add(Calendar.MONTH, 2);
    maxDate.set(Calendar.DAY_OF_MONTH, 1);
    // The lower bound is the current moment, time of day included.
    Calendar minDate = Calendar.getInstance();
    calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);

		calendarView.init(minDate.getTime(),maxDate.getTime())
		.inMode(CalendarPickerView.SelectionMode.SINGLE)
		.withSelectedDate(new Date());

    calendarView.setOnDateSelectedListener(new DatePickerSelectionListener(this));
  }

}
