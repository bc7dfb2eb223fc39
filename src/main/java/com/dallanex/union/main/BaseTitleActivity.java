/*
 * Base activity that puts a centred title TextView into the support action bar and reports page
 * entry and exit to UmpAnalysis for any subclass that returns a page name. It also owns an
 * optional ImageFetcher: work is paused and the cache flushed on pause, work resumes on resume,
 * and the fetcher is closed on destroy. titleView is found only in initActionBar during onCreate,
 * so subclasses must call setTitleText after super.onCreate. The up arrow in the action bar
 * finishes the activity through goBack.
 */
package com.dallanex.union.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.dallanex.union.displayingbitmaps.util.ImageWorkerBuilder;
import com.unionpay.mobilepay.mpos.Activity.R;

public class BaseTitleActivity extends ActionBarActivity {

  public TextView titleView;
  public ImageFetcher imageFetcher;
  
  /**
   * Each call builds a fresh fetcher for the given pixel size and replaces the field; subclasses
   * then pass imageFetcher to their adapters.
   */
  public void setImageSize(int width, int height)
  {
    ImageWorkerBuilder workerBuilder = new ImageWorkerBuilder(this);
    
    imageFetcher = workerBuilder.build(width, height);
  }
  
  public void setTitleText(String title)
  {
    // titleView stays null until initActionBar has run, so a call made before super.onCreate is
    // silently dropped.
    if(titleView != null)
    {
      titleView.setText(title);
    }
  }
  
  /**
   * A null or empty result turns off the UmpAnalysis page-in and page-out calls in onResume and
   * onPause.
   */
  public String getPageName(){
    return null;
  }
  
  public void initActionBar()
  {
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    
    View customTitleView = getLayoutInflater().inflate(R.layout.tilte_text, null);
    ActionBar.LayoutParams layoutParams =
        new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    actionBar.setCustomView(customTitleView, layoutParams);
    titleView =
        (TextView) customTitleView.findViewById(R.id.id_text_title);
  }
  
  public void resetImageSize()
  {
    setImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }
  
  public void goBack()
  {
    finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This runs first so titleView exists before a subclass's onCreate sets its title.
    initActionBar();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setBackgroundDrawable(
        new ColorDrawable(this.getResources().getColor(
            android.R.color.transparent)));
    actionBar.setStackedBackgroundDrawable(
        new ColorDrawable(this.getResources().getColor(
            android.R.color.transparent)));
    
    actionBar.setHomeButtonEnabled(true);
  }
  
  @Override
  protected void onDestroy() {
      super.onDestroy();
      if (imageFetcher != null) {
          imageFetcher.close();
      }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case android.R.id.home:
      goBack();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }
  
  @Override
  protected void onPause()
  {
    // Page-out is reported before super.onPause, just as page-in is reported before
    // super.onResume.
    if(!TextUtils.isEmpty(this.getPageName())){
      UmpAnalysis.onPageOut(this, this.getPageName());
    }

    super.onPause();
    if(imageFetcher != null){
      // Background image work stops while the activity is not visible and pending cache data is
      // flushed; onResume only unpauses the work.
      imageFetcher.setPauseWork(true);
      imageFetcher.flushCache();
    }
  }

  @Override
  protected void onResume()
  {
    String pageName = this.getPageName();
    if(!TextUtils.isEmpty(pageName)){
      UmpAnalysis.onPageIn(this, pageName);
    }
    
    super.onResume();
    if(imageFetcher != null){
      imageFetcher.setPauseWork(false);
    }
  }
}
