/*
 * Shows a merchant's orders in two tabs, unpaid (orderType "1") and paid ("2"). Each tab is a
 * pull-down list, and both share one OrderListAdapter; the screen supports paging, pull-down
 * refresh and an edit mode for deleting one selected order. Network work runs on new threads built
 * around this activity (list load, page loads, count requests, delete). Those threads share the
 * paging fields orderType, pageIndex, pageSize and keyword, and fetchedOrders is copied into
 * unpaidOrders or payedOrders. The static pullState tells the loaded handlers how they were
 * reached: 0 after a tab switch or resume, 1 after a pull-down refresh; both flags go back to -1
 * once a list is fully loaded. Per-tab load counters gate updateListState, so the list or empty
 * view is swapped only when pending first-page loads reach zero.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.Entity.OrderListEntity;
import com.unionpay.mobilepay.mpos.Entity.PairEntity;
import com.unionpay.mobilepay.mpos.adapter.OnItemClickListener;
import com.unionpay.mobilepay.mpos.adapter.OrderManageAdapter;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.xml.OrderXml;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ManagerOrderActivity2 extends Activity implements View.OnClickListener, PullDownListener, OnItemClickListener {
    /**
     * statusOne selects the unpaid tab and statusTwo the paid tab in every branch of the methods
     * below.
     */
    private final String statusOne = "1";
    private final String statusTwo = "2";
    private final String statusThree = "3";
    private final String statusFour = "4";
    private final String statusFive = "5";
    private String initialStatus = "1";
    /**
     * Current tab code; updateListState, bindItemLongClick, the edit toggle and the refresh texts
     * all branch on it.
     */
    String orderType = statusOne;
    /**
     * Sent as the first argument of the order query, next to orderType.
     */
    private String defaultOrderType = "1";
    String keyword = "";
    /**
     * 1-based page number; on page 1 copyXOrders clears the tab's list first and updateListState
     * decrements that tab's load count.
     */
    int pageIndex = 1;
    int pageSize = 10;
    int defaultPageSize = 10;
    OrderListAdapter orderAdapter;
    OrderManageAdapter editAdapter;
    Button backButton;
    Button editButton;
    Button payedButton;
    Button unpaidButton;
    ImageButton deleteButton;
    private View unpaidView;
    private View payedView;
    PullDownView pullDownView;
    /**
     * Set once the server total equals the list size; onLoadMore then starts no further page loads
     * until a tab button clears it.
     */
    boolean isAllLoaded = false;
    boolean isEditing = false;
    /**
     * Static, so every instance shares it; true between onResume and onStop.
     */
    static Boolean isForeground = false;
    /**
     * Pending first-page loads per tab: initXView and onRefresh add one and a page-1
     * updateListState subtracts one. Example: after initUnpaidView (1) and a pull-down (2), the
     * first page-1 update leaves 1 and changes nothing; the second reaches 0 and swaps the view.
     */
    int unpaidLoadCount = 0;
    int payedLoadCount = 0;
    List<OrderManageEntity> unpaidOrders;
    List<OrderManageEntity> payedOrders;
    /**
     * Static flags shared by all instances; pullState 0 means tab switch or resume, 1 means
     * pull-down refresh, -1 idle.
     */
    static int pullState = -1;
    static int switchFlag = -1;
    /**
     * Position of the checked row in edit mode, -1 when none; the delete button refuses to act at
     * -1.
     */
    int selectedPosition = -1;
    /**
     * Weak so this field alone does not keep a list row's CheckBox alive; used to uncheck the
     * previous box.
     */
    WeakReference<CheckBox> selectedBoxRef = null;
    Handler handler = new OrderHandler(this);
    private AlertDialog messageDialog;
    OrderListEntity orderListEntity;
    /**
     * Raw result of the last query; copyUnpaidOrders or copyPayedOrders cast each element to
     * OrderManageEntity.
     */
    List fetchedOrders;
    /**
     * Its value is parsed as the server's total order count by onUnpaidLoaded and onPayedLoaded.
     */
    PairEntity pageInfo = null;
    ListView unpaidListView;
    ListView payedListView;
    View unpaidFooter;
    View payedFooter;
    TextView unpaidEmptyText;
    TextView payedEmptyText;
    TextView unpaidRefreshText;
    TextView payedRefreshText;
    LinearLayout unpaidEmptyLayout;
    LinearLayout payedEmptyLayout;
    AlertDialog loadingDialog;
    private RelativeLayout listContainer;
    /**
     * Incremented by each count request started from startUnpaidRequest or startPayedRequest.
     */
    int requestCount = 0;
    TextView countText;
    ProgressBar progressBar;
    private TextView titleText;

    /**
     * Redraws the tab named by tabType only when its load count hits zero. A null or empty list
     * hides the ListView and shows the empty and refresh texts; otherwise it shows the list. Only
     * page-1 calls decrement, so later pages never swap views. Any tabType other than "1" or "2"
     * does nothing.
     */
    final void updateListState(String tabType) {
        if (tabType.equals(statusOne)) {
            if (pageIndex == 1) {
                unpaidLoadCount--;
            }
            if (unpaidLoadCount == 0) {
                orderAdapter.notifyDataSetChanged();
                if (unpaidOrders == null || unpaidOrders.size() == 0) {
                    unpaidListView.setVisibility(View.GONE);
                    unpaidEmptyLayout.setVisibility(View.VISIBLE);
                    unpaidEmptyText.setVisibility(View.VISIBLE);
                    unpaidRefreshText.setVisibility(View.VISIBLE);
                    unpaidEmptyText.setText(R.string.managetransaction_searchfailed);
                    unpaidRefreshText.setText(R.string.managetransaction_searchfresh);
                } else {
                    unpaidEmptyLayout.setVisibility(View.GONE);
                    unpaidEmptyText.setVisibility(View.GONE);
                    unpaidRefreshText.setVisibility(View.GONE);
                    unpaidListView.setVisibility(View.VISIBLE);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        } else if (tabType.equals(statusTwo)) {
            if (pageIndex == 1) {
                payedLoadCount--;
            }
            if (payedLoadCount == 0) {
                orderAdapter.notifyDataSetChanged();
                if (payedOrders == null || payedOrders.size() == 0) {
                    payedListView.setVisibility(View.GONE);
                    payedEmptyLayout.setVisibility(View.VISIBLE);
                    payedEmptyText.setVisibility(View.VISIBLE);
                    payedRefreshText.setVisibility(View.VISIBLE);
                    payedEmptyText.setText(R.string.managetransaction_searchfailed);
                    payedRefreshText.setText(R.string.managetransaction_searchfresh);
                } else {
                    payedEmptyLayout.setVisibility(View.GONE);
                    payedEmptyText.setVisibility(View.GONE);
                    payedRefreshText.setVisibility(View.GONE);
                    payedListView.setVisibility(View.VISIBLE);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Deletes one order (DeleteOrder.Req); position is its index in the current tab's list.
     * Shows the loading dialog before starting the worker, so it must be called on the UI thread.
     */
    final void requestOrders(final String merchantId, final String orderId, final String orderTime, final int position) {
        showLoadingDialog();
        new Thread(new OrderDeleteTask(this, merchantId, orderId, orderTime, position)).start();
    }

    /**
     * Reuses the single messageDialog: a showing dialog is cancelled, then message and affirm
     * listener are replaced and it is shown again, so only one message is visible.
     * showNoticeMessage and showNoOrderDialog differ only in text and dismiss listener.
     */
    final void showErrorMessage(int msgId) {
        if (messageDialog.isShowing()) {
            messageDialog.cancel();
        }
        messageDialog.setMessage(getResources().getString(msgId));
        ErrorMessageDismissListener listener = new ErrorMessageDismissListener(this);
        messageDialog.setButton(getResources().getString(R.string.affirm), listener);
        messageDialog.show();
    }

    final void showNoticeMessage(int msgId) {
        if (messageDialog.isShowing()) {
            messageDialog.cancel();
        }
        messageDialog.setMessage(getResources().getString(msgId));
        NoticeMessageDismissListener listener = new NoticeMessageDismissListener(this);
        messageDialog.setButton(getResources().getString(R.string.affirm), listener);
        messageDialog.show();
    }

    /**
     * Builds the query from defaultOrderType, orderType, pageIndex, pageSize and keyword, so set
     * these first. Any exception while building or sending yields the empty string.
     */
    final String requestOrderList() {
        String rst = "";
        try {
            String orderRequest = OrderXml.buildQueryOrders(
                    defaultOrderType, orderType, pageIndex, pageSize, keyword);
            rst = PluginHttpClient.sendEncryptedRequest(orderRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
            rst = "";
        }
        return rst;
    }

    /**
     * Runs OrderListLoadTask on a new thread; the showXTab methods call it after resetting paging
     * to page 1.
     */
    private void reloadList() {
        new Thread(new OrderListLoadTask(this)).start();
    }

    /**
     * Called when a loaded list is still shorter than the server total and pullState is not 0;
     * starts LoadFirstPageTask on a new thread.
     */
    final void loadMore() {
        new Thread(new LoadFirstPageTask(this)).start();
    }

    /**
     * Hides and clears the count text, shows the progress bar, counts the request and starts
     * OrderCountSyncTask. Used by the tab buttons and pull-down refresh.
     */
    private void startUnpaidRequest() {
        progressBar.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
        countText.setText("");
        requestCount++;
        new Thread(new OrderCountSyncTask(this)).start();
    }

    /**
     * Same UI reset as startUnpaidRequest but starts OrderCountRefreshTask; used by onResume and
     * the empty-state refresh texts.
     */
    final void startPayedRequest() {
        progressBar.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
        countText.setText("");
        requestCount++;
        new Thread(new OrderCountRefreshTask(this)).start();
    }

    /**
     * Page 1 replaces the list, later pages append. Example: pageIndex 2 with 10 stored and 10
     * fetched gives 20. A non-OrderManageEntity element throws ClassCastException.
     */
    final void copyUnpaidOrders() {
        if (pageIndex == 1) {
            unpaidOrders.clear();
        }
        for (int k = 0; k < fetchedOrders.size(); k++) {
            unpaidOrders.add((OrderManageEntity) fetchedOrders.get(k));
        }
    }

    final void copyPayedOrders() {
        if (pageIndex == 1) {
            payedOrders.clear();
        }
        for (int k = 0; k < fetchedOrders.size(); k++) {
            payedOrders.add((OrderManageEntity) fetchedOrders.get(k));
        }
    }

    /**
     * Resets to page 1, size 10, empty keyword. While editing the view is not rebuilt, so the edit
     * adapter stays on the current list. Otherwise a new pull-down view is inflated, which also
     * adds one to unpaidLoadCount, and it replaces the container's content.
     */
    final void showUnpaidTab() {
        orderType = statusOne;
        pageIndex = 1;
        pageSize = 10;
        keyword = "";
        isAllLoaded = false;
        if (!isEditing) {
            initUnpaidView();
            listContainer.removeAllViews();
            listContainer.addView(unpaidView);
        }
        reloadList();
    }

    /**
     * Paid-tab twin of showUnpaidTab; initPayedView adds one to payedLoadCount.
     */
    final void showPayedTab() {
        orderType = statusTwo;
        pageIndex = 1;
        pageSize = 10;
        keyword = "";
        isAllLoaded = false;
        if (!isEditing) {
            initPayedView();
            listContainer.removeAllViews();
            listContainer.addView(payedView);
        }
        reloadList();
    }

    final void showNoOrderDialog() {
        if (messageDialog.isShowing()) {
            messageDialog.cancel();
        }
        messageDialog.setMessage(getResources().getString(R.string.getOrderList_null));
        NoOrderDialogDismissListener listener = new NoOrderDialogDismissListener(this);
        messageDialog.setButton(getResources().getString(R.string.affirm), listener);
        messageDialog.show();
    }

    /**
     * setContentView comes after show() because an AlertDialog installs its own layout when first
     * shown, which would otherwise replace the loading layout.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.setCancelable(true);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Window window = loadingDialog.getWindow();
        window.setContentView(R.layout.plugin_unionpay_dialog_loading);
    }

    /**
     * Installs the long-click listeners for the current tab after a full load; onRefresh removes
     * them while loading. The paid list is null-checked because it exists only after
     * initPayedView.
     */
    final void bindItemLongClick() {
        if (statusOne.equals(orderType)) {
            unpaidListView.setOnItemLongClickListener(new UnpaidRefreshDeleteLongClickListener(this));
        } else {
            if (payedListView != null) {
                payedListView.setOnItemLongClickListener(new PayedRefreshDeleteLongClickListener(this));
            }
        }
    }

    /**
     * Parses pageInfo's value as the total (NumberFormatException if not numeric) and compares it
     * with the list size. Example: total 25 and 25 stored finishes loading; total 25 and 10 stored
     * reloads the tab when pullState is 0, or calls loadMore otherwise.
     */
    final void onUnpaidLoaded() {
        int totalCount = Integer.valueOf(pageInfo.getValue()).intValue();
        if (totalCount == unpaidOrders.size()) {
            orderType = statusOne;
            pageIndex = 1;
            pageSize = 10;
            keyword = "";
            if (!isEditing) {
                initUnpaidView();
                listContainer.removeAllViews();
                listContainer.addView(unpaidView);
            }

            isAllLoaded = true;
            unpaidListView.removeFooterView(unpaidFooter);
            unpaidFooter.setVisibility(View.GONE);
            // Forced to 1 so the page-1 decrement in updateListState (pageIndex was just reset to
            // 1) lands on 0 and the view is redrawn whatever was pending.
            unpaidLoadCount = 0;
            unpaidLoadCount++;
            updateListState(orderType);

            // A tab switch or resume ends with notifyDidLoad. A refresh ends with
            // notifyDidRefresh, runs the reset task on a new thread and restores the long clicks.
            // Both clear the static flags.
            if (pullState == 0) {
                orderAdapter.notifyDataSetChanged();
                pullDownView.notifyDidLoad();
                pullState = -1;
                switchFlag = -1;
            } else {
                orderAdapter.notifyDataSetChanged();
                pullDownView.notifyDidRefresh();
                new Thread(new UnpaidLoadedPullDownResetTask(this)).start();
                bindItemLongClick();
                pullState = -1;
                switchFlag = -1;
            }
        } else {
            if (pullState == 0) {
                showUnpaidTab();
            } else {
                loadMore();
            }
        }
    }

    /**
     * Paid-tab twin of onUnpaidLoaded, using payedOrders, payedFooter and
     * PayedLoadedPullDownResetTask.
     */
    final void onPayedLoaded() {
        int totalCount = Integer.valueOf(pageInfo.getValue()).intValue();
        if (totalCount == payedOrders.size()) {
            orderType = statusTwo;
            pageIndex = 1;
            pageSize = 10;
            keyword = "";
            if (!isEditing) {
                initPayedView();
                listContainer.removeAllViews();
                listContainer.addView(payedView);
            }

            isAllLoaded = true;
            payedListView.removeFooterView(payedFooter);
            payedFooter.setVisibility(View.GONE);
            payedLoadCount = 0;
            payedLoadCount++;
            updateListState(orderType);

            if (pullState == 0) {
                orderAdapter.notifyDataSetChanged();
                pullDownView.notifyDidLoad();
                pullState = -1;
                switchFlag = -1;
            } else {
                orderAdapter.notifyDataSetChanged();
                pullDownView.notifyDidRefresh();
                new Thread(new PayedLoadedPullDownResetTask(this)).start();
                bindItemLongClick();
                pullState = -1;
                switchFlag = -1;
            }
        } else {
            if (pullState == 0) {
                showPayedTab();
            } else {
                loadMore();
            }
        }
    }

    /**
     * Adds one to the current tab's load count and sets pullState 1 so the loaded handlers take
     * the refresh branch. Starts the count request, then turns off long clicks on the list until
     * bindItemLongClick restores them.
     */
    @Override
    public void onRefresh() {
        if (statusOne.equals(orderType)) {
            unpaidLoadCount++;
        } else {
            payedLoadCount++;
        }
        pullState = 1;
        startUnpaidRequest();
        if (statusOne.equals(orderType)) {
            unpaidListView.setOnItemLongClickListener(null);
        } else {
            payedListView.setOnItemLongClickListener(null);
        }
    }

    // Keeps only one order checkbox selected at a time.
    @Override
    public void onItemClick(View v, int position) {
        // v must be a CheckBox. Any other view, or an uncheck while selectedBoxRef is null (the
        // get call throws), falls into the catch, which clears selectedPosition.
        try {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked() == true) {
                if (selectedBoxRef == null) {
                    selectedBoxRef = new WeakReference(v);
                } else {
                    CheckBox lastBox = (CheckBox) selectedBoxRef.get();
                    if (lastBox != null) {
                        if (lastBox != cb) {
                            lastBox.setChecked(false);
                        }
                    }
                    selectedBoxRef = new WeakReference(v);
                }
                selectedPosition = position;
            } else {
                // Unchecking clears the selection whichever box it was.
                CheckBox lastBox = (CheckBox) selectedBoxRef.get();
                if (lastBox != null) {
                    if (lastBox != cb) {
                        lastBox.setChecked(false);
                    }
                }
                selectedBoxRef = null;
                selectedPosition = -1;
            }
        } catch (Exception e) {
            selectedPosition = -1;
        }
    }

    /**
     * Auto-fetch callback from PullDownView; ignored once isAllLoaded is set.
     */
    @Override
    public void onLoadMore() {
        if (!isAllLoaded) {
            new Thread(new LoadNextPageTask(this)).start();
        }
    }

    /**
     * Called once from onCreate. Creates both dialogs, both order lists and the shared adapter
     * before any tab view exists, so the showXTab and message methods can rely on them.
     */
    void initViews() {
        messageDialog = new AlertDialog.Builder(this).create();
        backButton = (Button) findViewById(R.id.unionpay_orderlist_back_btn);
        editButton = (Button) findViewById(R.id.unionpay_orderlist_edit_btn);
        unpaidButton = (Button) findViewById(R.id.unionpay_orderlist_unpay_btn);
        payedButton = (Button) findViewById(R.id.unionpay_orderlist_payed_btn);
        titleText = (TextView) findViewById(R.id.unionpay_orderlist_what);
        countText = (TextView) findViewById(R.id.unionpay_orderlist_much);
        progressBar = (ProgressBar) findViewById(R.id.unionpay_orderlist_pb);
        deleteButton = (ImageButton) findViewById(R.id.unionpay_orderlist_delet);
        listContainer = (RelativeLayout) findViewById(R.id.ordermanage_rl);
        unpaidOrders = new ArrayList();
        payedOrders = new ArrayList();
        orderAdapter = new OrderListAdapter(this);
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCancelable(true);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        payedButton.setOnClickListener(this);
        unpaidButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Inflates a new pull-down view on every call, replacing pullDownView, unpaidListView and
     * unpaidFooter. pullDownView therefore points at whichever tab was built last. The empty-state
     * widgets start hidden until updateListState decides. The load count is incremented for the
     * first load this view awaits.
     */
    void initUnpaidView() {
        unpaidView = LayoutInflater.from(this).inflate(R.layout.unionpay_view_pulldown, null);
        pullDownView = (PullDownView) unpaidView.findViewById(R.id.pull_down_view);
        pullDownView.setOnPullDownListener(this);
        unpaidListView = pullDownView.getListView();
        unpaidFooter = pullDownView.getFooterView();
        unpaidListView.setAdapter(orderAdapter);
        pullDownView.enableAutoFetchMore(true, 1);
        unpaidListView.setDivider(null);
        unpaidEmptyLayout = (LinearLayout) unpaidView.findViewById(R.id.ordermanage_unpaylist_orderlist_ll);
        unpaidEmptyText = (TextView) unpaidView.findViewById(R.id.ordermanage_unpaylist_orderlist_null_tv);
        unpaidRefreshText = (TextView) unpaidView.findViewById(R.id.ordermanage_unpaylist_orderlist_fresh);
        unpaidRefreshText.setVisibility(View.GONE);
        unpaidEmptyLayout.setVisibility(View.GONE);
        unpaidEmptyText.setVisibility(View.GONE);
        unpaidListView.setOnItemClickListener(new UnpaidOrderItemClickListener(this));
        unpaidListView.setOnItemLongClickListener(new UnpaidDeleteLongClickListener(this));
        unpaidLoadCount++;
        unpaidRefreshText.setOnClickListener(this);
    }

    /**
     * Mirror of initUnpaidView for the paid tab. It inflates the same layout with the same IDs, so
     * the two tabs' widgets differ only by instance.
     */
    void initPayedView() {
        payedView = LayoutInflater.from(this).inflate(R.layout.unionpay_view_pulldown, null);
        pullDownView = (PullDownView) payedView.findViewById(R.id.pull_down_view);
        pullDownView.setOnPullDownListener(this);
        payedListView = pullDownView.getListView();
        payedListView.setDivider(null);
        payedFooter = pullDownView.getFooterView();
        payedListView.setAdapter(orderAdapter);
        pullDownView.enableAutoFetchMore(true, 1);
        payedEmptyLayout = (LinearLayout) payedView.findViewById(R.id.ordermanage_unpaylist_orderlist_ll);
        payedEmptyText = (TextView) payedView.findViewById(R.id.ordermanage_unpaylist_orderlist_null_tv);
        payedRefreshText = (TextView) payedView.findViewById(R.id.ordermanage_unpaylist_orderlist_fresh);
        payedEmptyLayout.setVisibility(View.GONE);
        payedRefreshText.setVisibility(View.GONE);
        payedEmptyText.setVisibility(View.GONE);
        payedListView.setOnItemClickListener(new PayedOrderItemClickListener(this));
        payedListView.setOnItemLongClickListener(new PayedDeleteLongClickListener(this));
        payedRefreshText.setOnClickListener(this);
        payedLoadCount++;
    }

    /**
     * Dispatches by view identity. Tab buttons set pullState 0 and switchFlag 1, change orderType,
     * restyle both buttons and start the count request; they do not call showXTab themselves.
     */
    @Override
    public void onClick(View v) {
        if (v == payedButton) {
            pullState = 0;
            switchFlag = 1;
            orderType = statusTwo;
            isAllLoaded = false;

            startUnpaidRequest();

            payedButton.setBackgroundResource(R.drawable.unionpay_orderlist_top_switch_buttom);
            payedButton.setTextColor(getResources().getColor(R.color.list_btn_click));
            unpaidButton.setBackgroundResource(R.drawable.unionpay_orderlist_top_switch_buttom_t);
            unpaidButton.setTextColor(getResources().getColor(R.color.list_btn_normal));
            titleText.setText(R.string.orderlist_payed_text);
        } else {
            if (v == unpaidButton) {
                pullState = 0;
                switchFlag = 1;
                orderType = statusOne;
                isAllLoaded = false;
                startUnpaidRequest();

                unpaidButton.setBackgroundResource(R.drawable.unionpay_orderlist_top_switch_buttom);
                unpaidButton.setTextColor(getResources().getColor(R.color.list_btn_click));
                payedButton.setBackgroundResource(R.drawable.unionpay_orderlist_top_switch_buttom_t);
                payedButton.setTextColor(getResources().getColor(R.color.list_btn_normal));
                titleText.setText(R.string.orderlist_unpay_text);
            } else {
                if (v == backButton) {
                    ManagerOrderActivity2.this.finish();
                } else {
                    // The edit button's label holds the state. The edit label enters edit mode: it
                    // disables back and both tabs, shows delete and gives the current list an
                    // OrderManageAdapter over the same order list. The finish label undoes all of
                    // that and restores orderAdapter.
                    if (v == editButton) {
                        String string = getString(R.string.orderlist_edit_btn);
                        String string2 = editButton.getText().toString();
                        if (string.equals(string2)) {
                            backButton.setBackgroundResource(R.drawable.plugin_unionpay_allpage_back_btn_invalid);
                            backButton.setTextColor((Color.parseColor("#a8b5c0")));
                            backButton.setEnabled(false);
                            editButton.setText(R.string.orderlist_edit_finish_btn);
                            deleteButton.setVisibility(View.VISIBLE);
                            payedButton.setEnabled(false);
                            unpaidButton.setEnabled(false);
                            isEditing = true;
                            if (statusOne.equals(orderType)) {
                                editAdapter = new OrderManageAdapter(
                                        this, orderType, unpaidOrders, this);
                                unpaidListView.setAdapter(editAdapter);
                            } else if (statusTwo.equals(orderType)) {
                                editAdapter = new OrderManageAdapter(this, orderType, payedOrders, this);
                                payedListView.setAdapter(editAdapter);
                            }
                        } else {
                            if (getResources().getString(R.string.orderlist_edit_finish_btn)
                                    .equals(editButton.getText().toString())) {
                                editButton.setText(R.string.orderlist_edit_btn);
                                backButton.setBackgroundResource(R.drawable.plugin_unionpay_allpage_back_btn);
                                backButton.setTextColor(getResources().getColor(R.color.unionpay_white));
                                backButton.setEnabled(true);
                                deleteButton.setVisibility(View.GONE);
                                payedButton.setEnabled(true);
                                unpaidButton.setEnabled(true);
                                isEditing = false;
                                if (statusOne.equals(orderType)) {
                                    unpaidListView.setAdapter(orderAdapter);
                                } else {
                                    if (statusTwo.equals(orderType)) {
                                        payedListView.setAdapter(orderAdapter);
                                    }
                                }
                            }
                        }
                    } else {
                        if (v == deleteButton) {
                            // Needs a row checked through onItemClick; confirming is handled by
                            // EditModeDeleteConfirmListener.
                            if (selectedPosition != -1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("确认删除该条订单吗？");
                                builder.setPositiveButton(R.string.affirm, new EditModeDeleteConfirmListener(this));
                                builder.setNegativeButton(R.string.btn_cancle, new EditModeDeleteCancelListener(this));
                                builder.create().show();
                            } else {
                                Toast.makeText(ManagerOrderActivity2.this, "请选择删除的订单", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Both empty-state refresh texts retry the same way: start a count
                            // request and reload the current tab from page 1.
                            if (v == unpaidRefreshText) {
                                startPayedRequest();
                                if (statusOne.equals(orderType)) {
                                    showUnpaidTab();
                                } else {
                                    showPayedTab();
                                }
                            } else {
                                if (v == payedRefreshText) {
                                    startPayedRequest();

                                    if (statusOne.equals(orderType)) {
                                        showUnpaidTab();
                                    } else {
                                        showPayedTab();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unionpay_activity_orderlist);
        initViews();
    }

    /**
     * Returns true for every key, so all keys are consumed. Back finishes only while the delete
     * button is hidden, which means it is ignored in edit mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (deleteButton.getVisibility() != View.VISIBLE) {
                ManagerOrderActivity2.this.finish();
            }
        }
        return true;
    }

    /**
     * Unless editing, each resume greys out the edit button, starts a count request and reloads
     * the current tab from page 1. pullState 0 makes the loaded handlers take the tab-switch
     * branch. Editing skips the reload, keeping the edit adapter and selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        pullState = 0;
        if (!isEditing) {
            editButton.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);
            editButton.setClickable(false);

            startPayedRequest();

            if (statusOne.equals(orderType)) {
                showUnpaidTab();
            } else {
                showPayedTab();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }
}
