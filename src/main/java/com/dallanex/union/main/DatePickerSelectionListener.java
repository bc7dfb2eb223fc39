/*
 * Ends the date picker as soon as a date is tapped. The date is logged and placed in a result
 * Intent under "intent_key_selectedtime", then the owning activity gets RESULT_OK and finishes.
 * Unselecting a date does nothing.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.content.Intent;

import com.squareup.timessquare.CalendarPickerView;
import com.dallanex.creditcard.android.util.Logger;

import java.util.Date;

class DatePickerSelectionListener implements CalendarPickerView.OnDateSelectedListener {
    final DatePikerActivity activity;

    DatePickerSelectionListener(DatePikerActivity activity) {
        this.activity = activity;
    }

    private void returnSelectedDate(Date selectedDate) {
        Logger.logMessage("用户选择时间" + selectedDate.toString());
        Intent intent = new Intent();
        intent.putExtra("intent_key_selectedtime", selectedDate);
        // The result is set before finish() so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onDateSelected(Date date) {
        returnSelectedDate(date);
    }

    @Override
    public void onDateUnselected(Date date) {
    }
}
