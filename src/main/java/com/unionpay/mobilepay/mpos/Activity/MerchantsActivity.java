/*
 * Shows a paged, searchable merchant list. onCreate loads the first page of all merchants (keyword
 * "", page 1, size 10) on a worker thread, and the search and "all" buttons rerun the same request
 * with or without a keyword. requestMerchantData builds the request with QueryMerchantsXml and
 * sends it through PluginHttpClient, and handleMerchantList parses the reply into the adapter.
 * Shared flags steer that handling: isSearching picks the messages and title, isRefresh picks
 * between replacing and appending rows, and footerRemoved records whether the load-more footer is
 * attached. The merchants field keeps the full loaded list, which drives the footer and the row
 * count.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.Entity.MerchantDetailEntity;
import com.unionpay.mobilepay.mpos.Entity.MerchantsEntity;
import com.unionpay.mobilepay.mpos.adapter.MerchantListAdapter;
import com.unionpay.mobilepay.mpos.parser.MerchantsParser;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.NetworkUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.xml.QueryMerchantsXml;

import java.util.ArrayList;

/**
 * <b>商户列表主类</b>
 * 
 */
public class MerchantsActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	// 查询按钮
	private Button searchButton;
	ImageButton clearSearchButton;
	private Button allButton;

	/**
	 * Static, so every instance shares it. onResume sets it true, and so does onCreate when the
	 * network is up; onStop sets it false.
	 */
	static Boolean isForeground = false;

	EditText searchEditText;//开始查询关键字输入框
	RelativeLayout searchLayout;
	private RelativeLayout searchBgLayout;

	private ListView listView;
	private TextView listTitle;

	private boolean isSearching = false;//查询状态，表示是否正在查询
	
	String keyword = ""; //保存查询的关键字

	ProgressDialog progressDialog;

	/**
	 * When true, a reply replaces the adapter's rows; when false, the reply is appended as a
	 * further page. onCreate and the search button set it true.
	 */
	boolean isRefresh = false;
	
	ProgressBar loadMoreProgress;
	
	private View footerView; 
	
	/**
	 * 商户对象
	 */
	MerchantsEntity merchants;
	
	/**
	 * 商户详情对象
	 */
	MerchantDetailEntity merchantDetail;
	
	/**
	 * 图片
	 */
	Bitmap image;
	
	/**
	 * 加载商户列表的适配器
	 */
	private MerchantListAdapter adapter;
	
	/**
	 * 消息处理器
	 */
	Handler handler = new MerchantsMessageHandler(this);
	
	/**
	 * 初始化组件
	 */
	private void initViews(){
		backButton = (Button) findViewById(R.id.unionpay_MerchantsView_backcenter_btn);
		allButton = (Button) findViewById(R.id.unionpay_MerchantsView_all_btn);
		searchButton = (Button) findViewById(R.id.unionpay_merchants_search_btn);
		clearSearchButton = (ImageButton) findViewById(R.id.unionpay_merchants_searchdel_btn);
		searchEditText = (EditText) findViewById(R.id.unionpay_merchants_search_et);
		listTitle = (TextView) findViewById(R.id.merchantListTittle);
		searchLayout  =  (RelativeLayout) findViewById(R.id.businesslisting_search_layout);
		searchBgLayout  =  (RelativeLayout) findViewById(R.id.businesslisting_search_bg_layout);

		listView = (ListView) findViewById(R.id.businesslisting_listview);
		listView.setDivider(null);
		//添加加载更多
		addLoadMoreFooter(listView);
	}
	
	/**
	 * Records whether hideLoadMoreFooter detached the footer, so showLoadMoreFooter re-adds it
	 * only once and never attaches it twice.
	 */
	private boolean footerRemoved = false;
	
	 /**
	  * Inflates the footer row that holds the load-more spinner, and routes taps on it to
	  * MerchantsMoreClickListener. initViews calls it before handleMerchantList sets any adapter
	  * on the list.
	  */
	 private void  addLoadMoreFooter(ListView list){
	        footerView = LayoutInflater.from(this).inflate(R.layout.unionpay_activity_merchants_floor,null,false);
	        loadMoreProgress = (ProgressBar)footerView.findViewById(R.id.merchant_btn_more);
	        footerView.setOnClickListener(new MerchantsMoreClickListener(MerchantsActivity.this));
	        list.addFooterView(footerView);  

	    }
	 
	 /**
	  * 打开商户详情页面
	  */
	 private void openMerchantDetail(MerchantDetailEntity merDetail, boolean isSearch){
		 Intent intent = new Intent(this, MerchantDetailActivity.class);
		 intent.putExtra("data", merDetail);
		 intent.putExtra("isSearch", isSearch);
		 // The image extra is added only when a Bitmap is held; the data and isSearch extras are
		 // always passed.
		 if (image != null){
			 intent.putExtra("image", image);
		 }
		 startActivity(intent);
	 }
	 
	 /**
	  * @Description: 显示进度条
	  */
	 void showProgressDialog(CharSequence msg) {
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 progressDialog.setMessage(msg);
		 progressDialog.show();
	 }
		
		/**
		 * @param keyword 请求关键字
		 * @param pageNumber 页码
		 * @param pageSize 条数
		 */
		private void loadMerchantsAsync(String keyword, int pageNumber, int pageSize){
				// The dialog is shown on the calling thread before the worker starts.
				// MerchantsSearchTask then runs the request off the UI thread with the keyword and
				// paging values.
				showProgressDialog("数据载入中，请稍候！");
				new Thread(new MerchantsSearchTask(MerchantsActivity.this, keyword, pageNumber, pageSize)).start();
			}
	
	/**
	 * 绑定控件事件
	 */
	private void bindListeners(){
		//监听查询输入框内容变化
		searchEditText.addTextChangedListener(new MerchantsSearchTextWatcher(MerchantsActivity.this));
		
		//监听文本框的焦点变化
		searchEditText.setOnFocusChangeListener(new MerchantsFocusListener(MerchantsActivity.this));
		
		//监听列表触屏事件
		listView.setOnTouchListener(new MerchantsTouchListener(MerchantsActivity.this));
	}

	/**
	 * @description: 查询一个商户的详情（QueryMerchant.Req）
	 * @param keyword 商户号
	 */
	final void searchMerchants(final String keyword) {
		// Runs MerchantsInfoLoader on a new thread so the lookup doesn't block the UI thread;
		// unlike loadMerchantsAsync, it shows no progress dialog.
		new Thread(new MerchantsInfoLoader(this, keyword)).start();
	}
	
	/**
	 * Forwards startPage as the page number and endPage as the page size, so
	 * requestMerchants(keyword, 1, 10) asks for the first page of 10.
	 */
	final void requestMerchants(final String keyword, final int startPage, final int endPage){
		loadMerchantsAsync(keyword, startPage, endPage);
	}
	
	/**
	 * Blocks until PluginHttpClient returns. Any exception while building or sending the request
	 * is printed and swallowed, and the caller then gets "".
	 */
	final String requestMerchantData(String keyword, int startPage, int endPage){
		String rs = "";
		try {
			final String xmlString = QueryMerchantsXml.build(keyword, startPage, endPage);
			rs = PluginHttpClient.sendEncryptedRequest(xmlString, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	private void bindClickListeners(){
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
	}
	
	/**
	 * The keyword argument is not used. The detail shown is whatever merchantDetail currently
	 * holds, with isSearching passed as the isSearch extra.
	 */
	final void openMerchantDetail(String keyword) {
		openMerchantDetail(merchantDetail, isSearching);
	}

	/**
	 * Counts one row more than the stored merchant entries (10 entries give 11), and gives 1 when
	 * nothing is loaded.
	 */
	final int getListCount(){
		if(merchants!=null && merchants.getMerchantInfoEntity()!=null){
			return merchants.getMerchantInfoEntity().size() + 1;
		}else{
			return  1;
		}
	}
	
	/**
	 * Returns true when the loaded total is not a multiple of 10, which the caller takes as a
	 * short last page. For example, 23 entries give 23 % 10 = 3 and true, while 20 gives 0 and
	 * false. A missing list gives false.
	 */
	private boolean hasMorePages(){
		boolean b = false;
		if(merchants!=null && merchants.getMerchantInfoEntity()!=null 
				&& merchants.getMerchantInfoEntity()!=null){
			int length = merchants.getMerchantInfoEntity().size() % 10;
			if(length !=0 && length<10){
				//没有更多的页面了
				b = true;
			}
		}
		return b;
	}
	
	private void hideLoadMoreFooter(){
		if(listView == null || loadMoreProgress == null
		        || footerView == null){
		    return;
		}
		loadMoreProgress.setVisibility(View.GONE);
		
		// Returns early until initViews has set the views. Otherwise it hides the spinner and
		// detaches the footer, whose click listener is what requests further pages.
		listView.removeFooterView(footerView);
		footerRemoved = true;
	}

	
	private void showLoadMoreFooter(){
		loadMoreProgress.setVisibility(View.GONE);
		if(listView == null || loadMoreProgress == null
		        || footerView == null){
		    return;
		}
		// Re-adds the footer only if hideLoadMoreFooter removed it, so the footer is attached at
		// most once.
		if(footerRemoved){
			listView.addFooterView(footerView);
			footerRemoved = false;
		}
	}
	
	/**
	 * A reply takes one of three outcomes. A null result or a code other than "0000" shows a
	 * failure toast. An empty list reports a missing merchant when searching, or hides the footer
	 * when paging. A non-empty list fills the adapter: the first such reply creates it, and later
	 * ones append rows or, when isRefresh is set, replace them.
	 */
	protected void handleMerchantList(String xml){
		MerchantsParser pareser = new MerchantsParser();
		MerchantsEntity datas = pareser.parse(xml);

		if (datas != null && "0000".equals(datas.getRespCode())) {
			if (listView != null) {
				/** 搜索结果 **/
				ArrayList<MerchantDetailEntity> result = (ArrayList<MerchantDetailEntity>) datas
						.getMerchantInfoEntity();
				if(result.size() == 0){
					//如果搜索完成后，没有数据
					if(isSearching){
						Toast.makeText(MerchantsActivity.this, "不存在此商户", Toast.LENGTH_LONG).show();
						// Cleared here, so the next empty reply goes to the paging branch and
						// hides the footer.
						isSearching = false;
					}else{
						//如果分页完成后，没有数据
						hideLoadMoreFooter();
					}
				}else{
					if (adapter == null) {
						adapter = new MerchantListAdapter(this, result);
						listView.setAdapter(adapter);
					} else {
						//刷新数据
						if(!isRefresh){
							adapter.addMerchants(result);
						}else{
							adapter.setMerchants(result);
						}
						adapter.notifyDataSetChanged();
					}
					if(isSearching){
						allButton.setVisibility(View.VISIBLE);
						listTitle.setText("搜索结果");
					}
					//保存加载的商户信息
					merchants = datas;

					//把adpater中的数据保存到merchants
					merchants.setMerchantInfoEntity(adapter.getMerchants());
					listView.setOnItemClickListener(new MerchantsItemClickListener(MerchantsActivity.this));
					// For example, a 10-row first page keeps the footer, while a later 7-row page
					// brings the total to 17 and hides it.
					if(hasMorePages()){
						hideLoadMoreFooter();
					}else{
						showLoadMoreFooter();
					}
					
				}
			}
			
		}else{
			if(!isSearching){
				Toast.makeText(MerchantsActivity.this, "商户列表获取失败", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(MerchantsActivity.this, "不存在此商户", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			ActivityStack.finishActivity(this.getLocalClassName());
		} else if (v == clearSearchButton) {
			searchEditText.setText("");
		} else if (v == searchButton) {
			//收起软键盘
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
	        // The keyboard is hidden unless it was shown with SHOW_FORCED. The clicked button's window token: a view may hold no focus
	        // (Android 9+ gives none at start in touch mode).
	        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	        
	        //查询状态为true
			isSearching = true;
			//保存搜索关键字
			keyword = searchEditText.getText().toString();
			// isSearching is already true even for an empty keyword. Only a non-empty keyword
			// sends a request, with isRefresh set so the results replace the current list.
			if(!TextUtils.isEmpty(keyword)){
				isRefresh = true;
				//请求进行搜索
				requestMerchants(keyword, 1, 10);
			}else{
				PluginUiUtils.showToast(MerchantsActivity.this, "请输入搜索关键字");
			}
			
		}else if(v == allButton){
			 //收起软键盘
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	        // Returns to the full list: the search state and keyword are cleared, and page 1 of 10
	        // is requested with an empty keyword. isRefresh keeps whatever value it had.
	        isSearching = false;
			searchEditText.setText("");
			//清空关键字
			keyword = "";
			
			listTitle.setText("全部商户");
			allButton.setVisibility(View.GONE);
			
			loadMerchantsAsync("", 1, 10);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with ActivityStack, which the back button and the back key use to finish this
		// screen by its local class name.
		ActivityStack.addActivity(this);
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unionpay_activity_merchants);
		//初始化组件
		initViews();
		//绑定组件事件
		bindClickListeners();
		bindListeners();
		// 如果网络连接不通，则显示提示
		if (!NetworkUtil.isNetworkAvailable(this)){
			//没有网络的时候，显示alter dialog
			PluginUiUtils.showConfirmDialog(MerchantsActivity.this,
					getResources().getString(
							R.string.plugin_unionpay_prompt_nonetwork), "",
					getResources().getString(
							R.string.plugin_unionpay_more_changepwd_submit_result),
					"", new MerchantsDialogListener(MerchantsActivity.this),
					null, false);
		} else {
			// Reached only with a network connection, and loads the first page of all merchants as
			// a refresh. Without a connection, only the confirm dialog is shown, nothing is
			// requested and isForeground is not set here.
			isForeground = true;
			isRefresh = true;
			//加载全部商户
			loadMerchantsAsync("", 1, 10);	
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key without repeat finishes the screen through ActivityStack. Every key event,
		// back or not, returns true and so is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			ActivityStack.finishActivity(this.getLocalClassName());
			return true;
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}
	
}
