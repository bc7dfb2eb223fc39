/*
 * Station picker opened by MainActivity, where the "intent_key_type" extra only chooses the title.
 * Its three pages list recent (page 0), hot (page 1) and all stations (page 2). Recent stations
 * are read at once through StationHelper. Hot and all stations come from the static caches when
 * these are filled, and otherwise from QueryHelper requests under a loading dialog. Typing in the
 * search box filters the all-stations list. Choosing a station saves it as recent and returns it
 * under "intent_key_stationname" with RESULT_OK, the key MainActivity.onActivityResult reads.
 */
package com.dallanex.union.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallanex.union.request.EmptyServiceRequest;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.dallanex.union.ticket.QueryHelper;
import com.dallanex.union.ticket.StationHelper;
import com.dallanex.union.tdb.adapter.StationNameAdapter;
import com.dallanex.union.tdb.data.StationName;
import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;

public class QueryTicketActivity extends
        BaseTitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Static, so filled lists are shared by every later instance, and loadHotStations and
     * loadAllStations then bind them without a request.
     */
    static ArrayList allStations;
    static ArrayList recentStations;
    static ArrayList hotStations;

    ListView allStationList;
    ListView recentStationList;
    ListView hotStationList;
    
    private MyPagerView pagerView;
    
    private EmptyServiceRequest loadingDialog;
    
    /**
     * Null until the first filterStations call that has stations to filter. From then on,
     * onItemClick reads positions from it instead of from allStations.
     */
    private ArrayList searchResults;
    
    boolean recentLoaded=false;
    boolean hotLoaded = false;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_ticket);
        initSearchBox();
        Intent intent = getIntent();
        int type = intent.getIntExtra("intent_key_type", MainActivity.START_TYPE);
        setTitleText( type==MainActivity.END_TYPE ? "目的地" : "出发站");
        // initPager has to run before the load methods, which bind into the ListViews it finds.
        // loadingDialog has to exist before they show it.
        initPager();

        loadingDialog = new EmptyServiceRequest(this);
        loadRecentStations();
        loadAllStations();
        loadHotStations();
    }

    private void initSearchBox() {
        EditText autoTextView = (EditText) findViewById(R.id.id_serach_autotext);
        autoTextView.addTextChangedListener(new SearchTextWatcher(this));
    }

    void onStationSelected(int position, ListView list, ArrayList data) {
        // Takes the item from data rather than from the list. When list is null no lookup happens
        // and null is passed on as the station.
        StationName result = null;
        
        if (list != null) {
            result = (StationName) data.get(position);
        }
        finishWithStation(result);
    }

    private void finishWithStation(StationName result) {
        // The station is saved as recent before the result is set and the activity finishes. The
        // extra key has to match what MainActivity.onActivityResult reads.
        StationHelper.saveRecentStation(result, this);
        Intent intent = new Intent().putExtra("intent_key_stationname", result);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private void loadRecentStations() {
        // 加载最近使用
        ArrayList results = StationHelper.getRecentStations(this);
        recentStations = results;
        // Read at once from the prefs, so the recent list counts as loaded for onDataLoaded.
        recentLoaded = true;
        // A null or empty result leaves the recent list without an adapter.
        if (results != null && results.size()>0) {
            bindStations(results, recentStationList);
        }
    }
    
    void bindStations(ArrayList results, ListView list) {
        StationNameAdapter adapterStation = null; 
        
        // Only the all-stations list uses the three-argument adapter; the hot and recent lists
        // pass an extra false.
        if (list == allStationList) {
            adapterStation = new StationNameAdapter(this, results, null);
        } else {
            adapterStation = new StationNameAdapter(this, results, null, false);
        }
        
        list.setAdapter(adapterStation);
        adapterStation.notifyDataSetInvalidated();
    }

    private void loadHotStations() {
        // A cached list binds at once and marks hot as loaded without a request. Otherwise the
        // loading dialog is shown and the TYPE_ALTERNATE request is handed a StationListCallback.
        if (hotStations != null) {
            hotLoaded = true;
            bindStations(hotStations, hotStationList);
        } else {
            loadingDialog.showLoadingDialog(true);
            
            new QueryHelper(this).requestStations(QueryHelper.TYPE_ALTERNATE, new StationListCallback(this));
        }
    }
    
    /**
     * The dialog is dismissed only once both recentLoaded and hotLoaded are true: loadRecentStations
     * sets the first, the hot list (from the cache or StationListCallback) the second. The
     * all-stations callback calls this too.
     */
    final void onDataLoaded() {
        if (recentLoaded && hotLoaded) {
            loadingDialog.dismissLoadingDialog();
        }
    }
    
    private void loadAllStations() {
        // Same cache-or-request pattern as loadHotStations, using TYPE_DEFAULT and
        // QueryStationsCallback.
        if (allStations != null) {
            bindStations(allStations, allStationList);
        } else {
            loadingDialog.showLoadingDialog(true);
            new QueryHelper(this).requestStations(QueryHelper.TYPE_DEFAULT, new QueryStationsCallback(this));
        }
    }
    
    public void filterStations(String s) {
        // The pager moves to the all-stations page first, even when there is nothing to filter
        // yet. With no stations loaded, the list is left as it was.
        pagerView.viewPager.setCurrentItem(2);
        if (allStations == null || allStations.size()<1) {
            return;
        }
        
        searchResults = StationHelper.filterStations(s, allStations);
        
        StationNameAdapter adapterStation = new StationNameAdapter(this, searchResults,null);
        allStationList.setAdapter(adapterStation);
        adapterStation.notifyDataSetChanged();
    }
    
    private void initPager() {
        RelativeLayout rlv = (RelativeLayout) findViewById(R.id.rl_query_ticket);
        
        pagerView = new MyPagerView(this);
        RelativeLayout.LayoutParams params = null;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.id_serach_ly);
        rlv.addView(pagerView.getRootView(), params);
        // Page 0 holds recent, 1 hot and 2 all stations. Every page uses the same layout, so each
        // ListView is found by the same id.
        View recentView = (View) pagerView.pageViews.get(0);
        View hotView = (View) pagerView.pageViews.get(1);        
        View allView = (View) pagerView.pageViews.get(2);
        
        allStationList = (ListView) allView.findViewById(R.id.id_list_station);
        if (CompatUtil.hasOverscrollFooter()) {
            allStationList.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        }
        allStationList.setOnItemClickListener(this);

        hotStationList = (ListView) hotView.findViewById(R.id.id_list_station);
        if (CompatUtil.hasOverscrollFooter()) {
            hotStationList.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        }
        hotStationList.setOnItemClickListener(new DepartureStationItemClickListener(this));

        recentStationList = (ListView) recentView.findViewById(R.id.id_list_station);
        if (CompatUtil.hasOverscrollFooter()) {
            recentStationList.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        }
        recentStationList.setOnItemClickListener(new DestinationStationItemClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        
        StationName clickedStation = null;
        // Positions map into allStations only until a filter has run. After that they map into
        // searchResults, matching the adapter filterStations installed. With neither list set,
        // null is passed on.
        if (searchResults == null && allStations != null) {
            clickedStation = (StationName) allStations.get(position);
        } else if (searchResults != null) {
            clickedStation = (StationName) searchResults.get(position);
        }
        
        finishWithStation(clickedStation);

    }
}
