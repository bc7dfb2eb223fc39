/*
 * Supplies the rows of an Android list from a list of StationName objects, each row showing the
 * station's Chinese name and, when enabled, an index letter taken from the first character of its
 * jianPin. getView reuses recycled rows through a ViewHolder kept as the row's tag. It compares
 * each item with the one before it, so the letters work as group headers only when the list is
 * ordered by jianPin.
 */
package com.dallanex.union.tdb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallanex.union.tdb.data.StationName;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;

public class StationNameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList stations;
    /**
     * Defaults to true; only the four-argument constructor can turn the index letters off.
     */
    private boolean showInitials = true;
    private View.OnClickListener clickListener;
    private String prefix = "";
    private int selectedIndex = 0;

    public StationNameAdapter(Activity activity, ArrayList stationNames, View.OnClickListener listener) {
        init(activity, stationNames, listener);
    }
    
    public StationNameAdapter(Activity activity, ArrayList stationNames, View.OnClickListener listener, boolean initialVisible) {
        showInitials = initialVisible;
        init(activity, stationNames, listener);
    }
    
    private void init(Activity activity, ArrayList stationNames, View.OnClickListener listener) {
        context = activity;
        stations = stationNames;
        clickListener = listener;
    }
    
    /**
     * The pattern covers ASCII letters only, so digits, punctuation and non-Latin characters such
     * as Chinese all return false.
     */
    public boolean isLetter(char c)
    { 
        String regex = "^[A-Za-z]+$"; 
        return String.valueOf(c).matches(regex); 
    }
    
    
    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return stations == null ? 0 : stations.size();
    }

    @Override
    public Object getItem(int position) {       
        return stations != null ? stations.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null; 
        // A fresh row is inflated and its views looked up only when no recycled row is given;
        // otherwise the holder saved as its tag is reused.
        if (convertView == null) {
        	convertView = View.inflate(context, R.layout.list_item, null);
        	holder = new ViewHolder(this);
        	holder.firstCharView = (TextView) convertView.findViewById(R.id.text_first_char_hint);
        	holder.websiteNameView = (TextView) convertView.findViewById(R.id.text_website_name);
        	convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Each element must be a StationName whose jianPin has at least one character, since
		// charAt(0) is read below.
		StationName info = (StationName) stations.get(position);
		String netname = info.jianPin;

		holder.websiteNameView.setText(info.chineseName);

		if (showInitials) {
			// Show the initial letter only where it differs from the previous item's
			char firstCharOfNextURL = (position - 1 >= 0) ? ((StationName) stations.get(position - 1)).jianPin
					.charAt(0) : ' ';
			char firstCharOfcurURL = netname.charAt(0);

			char f_1 = Character.toUpperCase(firstCharOfNextURL);
			char f_2 = Character.toUpperCase(firstCharOfcurURL);

			// Example: after "shanghai", "suzhou" gets no letter but "tianjin" shows "T". If the
			// current first character is not a letter, such as '1', while the previous one was, a
			// "*" marks the start of the non-letter group. Later non-letter items stay hidden.
			if (f_2 != f_1) {
				if (isLetter(f_2)) {
					holder.firstCharView.setVisibility(View.VISIBLE);
					holder.firstCharView.setText(String.valueOf(f_2));
				} else {
					if (isLetter(f_1)) {
						holder.firstCharView.setVisibility(View.VISIBLE);
						holder.firstCharView.setText("*");
					} else {
						holder.firstCharView.setVisibility(View.GONE);
					}
				}
			} else {
				holder.firstCharView.setVisibility(View.GONE);
			}
		}

    	return convertView;
    }
}
