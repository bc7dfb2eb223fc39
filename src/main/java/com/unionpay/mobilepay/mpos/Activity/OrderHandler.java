/*
 * Turns the results that background loader tasks post as messages into updates of the
 * order-management screen. msg.what picks the kind: 3 is a page of orders, 8 and 10 are
 * order-count responses, 9 is a delete response, and 4, 5 and 6 are the error, timeout and
 * no-network outcomes of a request. For list messages arg1 names the list (1 unpaid, otherwise
 * paid) and arg2 the load mode, while in failure messages arg2 values 51 and 52 select the count
 * area and a failed delete. State is shared through the activity's paging fields, order lists and
 * adapters and through the static pullState and switchFlag, which completed loads reset to -1.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.Entity.KeyValueEntity;
import com.unionpay.mobilepay.mpos.Entity.PairEntity;
import com.unionpay.mobilepay.mpos.parser.DeleteOrderParser;
import com.unionpay.mobilepay.mpos.parser.OrderListParser;
import com.unionpay.mobilepay.mpos.parser.ResponseParser;
import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class OrderHandler extends Handler {

	final ManagerOrderActivity2 activity;	
	
	OrderHandler(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 3022：重新初始化插件（联网，放在子线程里），失败只打印
	 */
	private void reinitPlugin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PluginInitializer.initPlugin(activity);
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		// When the activity is not in the foreground, the message is dropped with no state change,
		// so pullState, switchFlag, the load counters and the paging window keep whatever the
		// background task left.
		if(!ManagerOrderActivity2.isForeground) {
			return;
		}
		String json = "";
		switch (msg.what) {
			// what 3: a page of orders. The parsed entity replaces orderListEntity and its list
			// becomes fetchedOrders, which the copy methods then take into the unpaid list (type
			// 1) or the paid list (any other type).
			case 3: {
				int type = msg.arg1;
				json = ((String) msg.obj);

				OrderListParser parser = new OrderListParser();
				activity.orderListEntity = parser.parse(json);
				activity.fetchedOrders = activity.orderListEntity
						.getmOrderManagerEntity();
				// The response's order index overwrites the keyword that the loader tasks left.
				activity.keyword = activity.orderListEntity.getOrderIndex();

				// A response without an order list skips copying and the all-loaded check, but
				// still updates the list state and the pull view below.
				if (activity.fetchedOrders != null) {
					if (type == 1) {
						activity.copyUnpaidOrders();
					} else {
						activity.copyPayedOrders();
					}
					// A short page ends paging. For the window 1..10, pageSize - pageIndex is 9,
					// so 9 or fewer rows mark everything loaded and drop the footer, while a full
					// page of 10 keeps the footer for another load-more.
					if (activity.fetchedOrders.size() <= activity.pageSize
							- activity.pageIndex) {
						activity.isAllLoaded = true;
						if (type == 1) {
							activity.unpaidListView.removeFooterView(activity.unpaidFooter);
							activity.unpaidFooter.setVisibility(View.GONE);
						} else {
							activity.payedListView.removeFooterView(activity.payedFooter);
							activity.payedFooter.setVisibility(View.GONE);
						}
					}
				}

				activity.updateListState(new StringBuilder(String.valueOf(type)).toString());

				// arg2 is the load mode set by the task: 0 finishes an initial load, 1 a pull
				// refresh and 2 a load-more. Only modes 0 and 1 reset the static pullState and
				// switchFlag to -1; mode 2 leaves them as they were.
				switch (msg.arg2) {
				case 0:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidLoad();

					ManagerOrderActivity2.pullState = -1;
					ManagerOrderActivity2.switchFlag = -1;
					break;
				case 1:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidRefresh();

					new Thread(new ListRefreshPullDownResetTask(this)).start();

					activity.bindItemLongClick();

					ManagerOrderActivity2.pullState = -1;
					ManagerOrderActivity2.switchFlag = -1;
					break;
				case 2:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidMore();

					break;
				default:
					break;
				}
				break;
			}
			// what 8: an order-count response, kept in pageInfo. Type "0000" means success with
			// the count as its value, "3022" gets the timeout handling, and any other type shows
			// 0.
			case 8: {
				json = ((String) msg.obj);
				ResponseParser respParser = new ResponseParser();
				activity.pageInfo = respParser.parse(json);
				activity.countText.setVisibility(View.VISIBLE);

				// The spinner is hidden and the count shown in every branch, failures included.
				activity.progressBar.setVisibility(View.GONE);

				if ("0000".equals(activity.pageInfo.getType())) {
					activity.countText.setText(activity.pageInfo.getValue());

					// The value is parsed with Integer.valueOf, so a non-numeric value throws
					// NumberFormatException. Edit is enabled only for a count above 0.
					if (Integer.valueOf(activity.pageInfo.getValue()).intValue() > 0) {
						activity.editButton.setClickable(true);
						activity.editButton
						.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card);
					} else {
						activity.editButton.setClickable(false);
						activity.editButton
						.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);
					}

					// With switchFlag 1 the type is flipped here and flipped back below, so
					// orderType ends unchanged and the loaded hook for it runs. For example, "1"
					// becomes "2" here, takes the paid branch, returns to "1" and calls
					// onUnpaidLoaded, while "2" ends at "2" through onPayedLoaded.
					if (ManagerOrderActivity2.switchFlag == 1) {
						if ("2".equals(activity.orderType)) {
							activity.orderType = "1";
						} else {
							activity.orderType = "2";
						}
					}

					if ("1".equals(activity.orderType)) {
						if (ManagerOrderActivity2.switchFlag == 1) {
							activity.orderType = "2";
							activity.onPayedLoaded();
						} else {
							// When the server count equals the number of unpaid rows held, the
							// list is complete and the pull view is finished. Otherwise more rows
							// are fetched, through showUnpaidTab during an initial load (pullState
							// 0) or through loadMore in any other state.
							if (Integer.valueOf(activity.pageInfo.getValue()).intValue() == activity.unpaidOrders
									.size()) {

								// This is the same short-page rule as in what 3, with a null guard
								// because the last page response may have carried no list.
								if (activity.fetchedOrders != null
										&& activity.fetchedOrders.size() <= activity.pageSize
										- activity.pageIndex) {
									activity.isAllLoaded = true;
									activity.unpaidListView.removeFooterView(activity.unpaidFooter);
									activity.unpaidFooter.setVisibility(View.GONE);
								}
								activity.updateListState(activity.orderType);
								// pullState 0 marks an initial load and finishes with
								// notifyDidLoad; any other value is finished as a refresh.
								if (ManagerOrderActivity2.pullState == 0) {
									activity.orderAdapter.notifyDataSetChanged();
									activity.pullDownView.notifyDidLoad();

									ManagerOrderActivity2.pullState = -1;
									ManagerOrderActivity2.switchFlag = -1;
								} else {
									activity.orderAdapter.notifyDataSetChanged();
									activity.pullDownView.notifyDidRefresh();

									// PullDownResetLongTask sleeps 3 s off this thread and then
									// clears PullDownView.PullDown.
									new Thread(new PullDownResetLongTask(this))
									.start();

									activity.bindItemLongClick();
									ManagerOrderActivity2.pullState = -1;
									ManagerOrderActivity2.switchFlag = -1;
								}
							} else {
								if (ManagerOrderActivity2.pullState == 0) {
									activity.showUnpaidTab();
								} else {
									activity.loadMore();
								}
							}
						}
					} else {
						if (ManagerOrderActivity2.switchFlag == 1) {
							activity.orderType = "1";
							activity.onUnpaidLoaded();
						} else {
							// This mirrors the unpaid branch for the paid list, comparing the
							// count with payedOrders and starting PayedCountPullDownResetTask
							// after a refresh.
							if (Integer.valueOf(activity.pageInfo.getValue()).intValue() == activity.payedOrders
									.size()) {

								if (activity.fetchedOrders != null
										&& activity.fetchedOrders.size() <= activity.pageSize
										- activity.pageIndex) {
									activity.isAllLoaded = true;
									activity.payedListView.removeFooterView(activity.payedFooter);
									activity.payedFooter.setVisibility(View.GONE);
								}
								activity.updateListState(activity.orderType);
								if (ManagerOrderActivity2.pullState == 0) {
									activity.orderAdapter.notifyDataSetChanged();
									activity.pullDownView.notifyDidLoad();

									ManagerOrderActivity2.pullState = -1;
									ManagerOrderActivity2.switchFlag = -1;
								} else {
									activity.orderAdapter.notifyDataSetChanged();
									activity.pullDownView.notifyDidRefresh();

									new Thread(new PayedCountPullDownResetTask(this))
									.start();

									activity.bindItemLongClick();
									ManagerOrderActivity2.pullState = -1;
									ManagerOrderActivity2.switchFlag = -1;
								}
							} else {
								if (ManagerOrderActivity2.pullState == 0) {
									activity.showPayedTab();
								} else {
									activity.loadMore();
								}
							}
						}
					}
				} else if ("3022".equals(activity.pageInfo.getType())) {
					// For 3022, the fixed timeout text is shown, edit is disabled and the plugin
					// is initialized again. A failing init is only printed.
					activity.countText.setText("请求超时");
					activity.editButton.setClickable(false);
					activity.editButton
					.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);

					reinitPlugin();
				} else {
					// Any type other than "0000" and "3022" shows 0 and disables edit, without
					// touching the lists or the pull view.
					activity.countText.setText("0");
					activity.editButton.setClickable(false);
					activity.editButton
					.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);
				}
				break;
			}
			// what 4: request error. arg2 51 only updates the count area (spinner hidden, "-"
			// shown), and arg2 52 only reports a failed delete. Any other arg2 is a failed list
			// load for the list named by arg1.
			case 4:
				if (msg.arg2 == 51) {
					activity.countText.setVisibility(View.VISIBLE);
					activity.progressBar.setVisibility(View.GONE);
					activity.countText.setText("-");
					break;
				}

				if (msg.arg2 == 52) {
					activity.showErrorMessage(R.string.deleteOrderfail);
					break;
				}
				activity.showErrorMessage(R.string.getOrderList_null);

				// arg1 1 is the unpaid list and any other value the paid list. That list's load
				// counter drops by one, and only when the list has no rows does its empty layout
				// show the network-failed and network-fresh texts, so rows already loaded stay on
				// screen.
				if (msg.arg1 == 1) {
					--activity.unpaidLoadCount;
					if ((activity.unpaidOrders == null)
							|| (activity.unpaidOrders.size() == 0)) {
						activity.unpaidEmptyLayout.setVisibility(View.VISIBLE);
						activity.unpaidEmptyText.setVisibility(View.VISIBLE);
						activity.unpaidRefreshText.setVisibility(View.VISIBLE);

						activity.unpaidEmptyText
						.setText(R.string.managetransaction_networkfailed);
						activity.unpaidRefreshText
						.setText(R.string.managetransaction_networkfresh);
					}
				} else {
					--activity.payedLoadCount;
					if ((activity.payedOrders == null)
							|| (activity.payedOrders.size() == 0)) {
						activity.payedEmptyLayout.setVisibility(View.VISIBLE);
						activity.payedEmptyText.setVisibility(View.VISIBLE);
						activity.payedRefreshText.setVisibility(View.VISIBLE);

						activity.payedEmptyText
						.setText(R.string.managetransaction_networkfailed);
						activity.payedRefreshText
						.setText(R.string.managetransaction_networkfresh);
					}
				}

				// The pull view is finished for the same modes as in what 3, but pullState and
				// switchFlag are not reset here.
				switch (msg.arg2) {
				case 0:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidLoad();
					break;
				case 1:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidRefresh();

					new Thread(new ErrorPullDownResetTask(this)).start();

					break;
				case 2:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidMore();

					// A failed load-more moves the window back: pageIndex becomes pageSize minus
					// two pages and pageSize loses one page. With defaultPageSize 10, the window
					// 11..20 becomes pageIndex 0 and pageSize 10.
					activity.pageIndex = activity.pageSize
							- activity.defaultPageSize * 2;
					activity.pageSize -= activity.defaultPageSize;
					break;
				default:
					break;
				}
				break;
			// what 5: timeout. It follows the structure of what 4, except that arg2 52 and
			// ordinary list failures both show the no-order dialog, and a refresh also rebinds the
			// long-click handler.
			case 5:
				if (msg.arg2 == 51) {
					activity.countText.setVisibility(View.VISIBLE);
					activity.progressBar.setVisibility(View.GONE);
					activity.countText.setText("-");
					break;
				}

				if (msg.arg2 == 52) {
					activity.showNoOrderDialog();
					break;
				}
				activity.showNoOrderDialog();
				if (msg.arg1 == 1) {
					--activity.unpaidLoadCount;
					if ((activity.unpaidOrders == null)
							|| (activity.unpaidOrders.size() == 0)) {
						activity.unpaidEmptyLayout.setVisibility(View.VISIBLE);
						activity.unpaidEmptyText.setVisibility(View.VISIBLE);
						activity.unpaidRefreshText.setVisibility(View.VISIBLE);

						activity.unpaidEmptyText
						.setText(R.string.managetransaction_networkfailed);
						activity.unpaidRefreshText
						.setText(R.string.managetransaction_networkfresh);
					}
				} else {
					--activity.payedLoadCount;
					if ((activity.payedOrders == null)
							|| (activity.payedOrders.size() == 0)) {
						activity.payedEmptyLayout.setVisibility(View.VISIBLE);
						activity.payedEmptyText.setVisibility(View.VISIBLE);
						activity.payedRefreshText.setVisibility(View.VISIBLE);

						activity.payedEmptyText
						.setText(R.string.managetransaction_networkfailed);
						activity.payedRefreshText
						.setText(R.string.managetransaction_networkfresh);
					}
				}

				switch (msg.arg2) {
				case 0:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidLoad();
					break;
				case 1:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidRefresh();

					new Thread(new TimeoutPullDownResetTask(this)).start();

					activity.bindItemLongClick();
					break;
				case 2:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidMore();

					activity.pageIndex = activity.pageSize
							- activity.defaultPageSize * 2;
					activity.pageSize -= activity.defaultPageSize;
					break;
				default:
					break;
				}
				break;
			// what 6: no network. It follows the structure of what 4, but failures are shown
			// through showNoticeMessage, and a refresh also rebinds the long-click handler.
			case 6:
				if (msg.arg2 == 51) {
					activity.countText.setVisibility(View.VISIBLE);
					activity.progressBar.setVisibility(View.GONE);
					activity.countText.setText("-");
					break;
				}

				if (msg.arg2 == 52) {
					activity.showNoticeMessage(R.string.deleteOrderfail);
					break;
				}

				activity.showNoticeMessage(R.string.getOrderList_null);

				if (msg.arg1 == 1) {
					--activity.unpaidLoadCount;
					if ((activity.unpaidOrders == null)
							|| (activity.unpaidOrders.size() == 0)) {
						activity.unpaidEmptyLayout.setVisibility(View.VISIBLE);
						activity.unpaidEmptyText.setVisibility(View.VISIBLE);
						activity.unpaidRefreshText.setVisibility(View.VISIBLE);

						activity.unpaidEmptyText
						.setText(R.string.managetransaction_networkfailed);
						activity.unpaidRefreshText
						.setText(R.string.managetransaction_networkfresh);
					}
				} else {
					--activity.payedLoadCount;
					if ((activity.payedOrders == null)
							|| (activity.payedOrders.size() == 0)) {
						activity.payedEmptyLayout.setVisibility(View.VISIBLE);
						activity.payedEmptyText.setVisibility(View.VISIBLE);
						activity.payedRefreshText.setVisibility(View.VISIBLE);

						activity.payedEmptyText
						.setText(R.string.managetransaction_networkfailed);
						activity.payedRefreshText
						.setText(R.string.managetransaction_networkfresh);
					}
				}

				switch (msg.arg2) {
				case 0:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidLoad();
					break;
				case 1:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidRefresh();

					new Thread(new NoNetworkPullDownResetTask(this)).start();

					activity.bindItemLongClick();
					break;
				case 2:
					activity.orderAdapter.notifyDataSetChanged();
					activity.pullDownView.notifyDidMore();

					activity.pageIndex = activity.pageSize
							- activity.defaultPageSize * 2;
					activity.pageSize -= activity.defaultPageSize;
					break;
				default:
					break;
				}
				break;
			// what 9: delete response. arg1 names the list (1 unpaid, 2 paid; any other value
			// changes no list), and arg2 is the row position removed on success.
			case 9: {
				json = ((String) msg.obj);
				int flag = msg.arg1;
				int position = msg.arg2;
				DeleteOrderParser delOrderParser = new DeleteOrderParser();
				KeyValueEntity orderEntity = delOrderParser.parse(json);
				// On "0000" the selection is cleared, the row is removed from the local list,
				// startPayedRequest is called and the tab is shown again; the server's remark is
				// then shown as a toast.
				if ("0000".equals(orderEntity.getSummary())) {
					activity.selectedPosition = -1;
					if (1 == flag) {
						activity.unpaidOrders.remove(position);
						activity.startPayedRequest();
						activity.showUnpaidTab();
						// Deleting the last row leaves edit mode. The edit and back buttons are
						// restored, the delete button is hidden, both tab buttons are enabled, and
						// the load counter rises by one before the list state is updated.
						if (activity.unpaidOrders.size() == 0) {
							activity.editButton.setText(R.string.orderlist_edit_btn);
							activity.backButton.setBackgroundResource(R.drawable.plugin_unionpay_allpage_back_btn);
							activity.backButton.setTextColor(activity.getResources().getColor(
									R.color.unionpay_white));
							activity.backButton.setEnabled(true);
							activity.deleteButton.setVisibility(View.GONE);

							activity.payedButton.setEnabled(true);
							activity.unpaidButton.setEnabled(true);

							activity.isEditing = false;
							++activity.unpaidLoadCount;
							activity.updateListState(activity.orderType);
						} else {
							// When rows remain in edit mode, the edit adapter's selection is reset
							// before it redraws; otherwise only the normal adapter is redrawn.
							if (activity.isEditing) {
								activity.editAdapter.resetSelection();
								activity.editAdapter.notifyDataSetChanged();
							} else {
								activity.orderAdapter.notifyDataSetChanged();
							}

						}
					} else if (2 == flag) {
						activity.payedOrders.remove(position);
						activity.startPayedRequest();
						activity.showPayedTab();
						if (activity.payedOrders.size() == 0) {
							activity.editButton.setText(R.string.orderlist_edit_btn);
							activity.backButton.setBackgroundResource(R.drawable.plugin_unionpay_allpage_back_btn);
							activity.backButton.setTextColor(activity.getResources().getColor(
									R.color.unionpay_white));
							activity.backButton.setEnabled(true);
							activity.deleteButton.setVisibility(View.GONE);

							activity.payedButton.setEnabled(true);
							activity.unpaidButton.setEnabled(true);
							activity.isEditing = false;
							++activity.payedLoadCount;
							activity.updateListState(activity.orderType);
						} else {
							if (activity.isEditing) {
								activity.editAdapter.resetSelection();
								activity.editAdapter.notifyDataSetChanged();
							} else {
								activity.orderAdapter.notifyDataSetChanged();
							}
						}
					}
					Toast.makeText(activity, orderEntity.getRemark(), Toast.LENGTH_LONG)
					.show();
				} else if (!"3022".equals(orderEntity.getSummary())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(orderEntity.getRemark());
					builder.setPositiveButton(R.string.affirm,
							new CancelDialogListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			}
			// Count-only result from OrderCountRefreshTask. It uses the same display rules as what
			// 8 but does not reconcile the lists.
			case 10: {
				json = (String) msg.obj;
				ResponseParser respParser = new ResponseParser();
				PairEntity pairEntity = respParser.parse(json);

				activity.countText.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);

				if ("0000".equals(pairEntity.getType())) {
					activity.countText.setText(pairEntity.getValue());

					if (Integer.valueOf(pairEntity.getValue()).intValue() > 0) {
						activity.editButton.setClickable(true);
						activity.editButton.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card);
					} else {
						activity.editButton.setClickable(false);
						activity.editButton
						.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);
					}
				} else if ("3022".equals(pairEntity.getType())) {
					activity.countText.setText("请求超时");
					activity.editButton.setClickable(false);
					activity.editButton
					.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);

					reinitPlugin();
				} else {
					activity.countText.setText("0");
					activity.editButton.setClickable(false);
					activity.editButton
					.setBackgroundResource(R.drawable.plugin_unionpay_add_bank_card_grey);
				}
				break;
			}
			// Any other what value is ignored.
			default:
				break;
			}
		}
	}
