/*
 * Adapts a list of PanItem objects into list rows, each showing a bank icon found at run time from
 * the normalized bank id, a masked card number ending in the last four characters, and the bank
 * name with a credit or debit suffix. The list is held by reference, so later changes to it show
 * on the next getCount and getView calls.
 */
package com.unionpay.mobilepay.mpos.plugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Activity.CardDetailActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
	private Context context;
	private List panItems;
	private int selectedPosition = -1;// 选中的位置
	private boolean checkable = false; // 是否可以选择
	
	public CardListAdapter(Context context, List panItems) {
		this.context = context;
		this.panItems = panItems;
	}

	public int getCount() {
		// The list must be non-null; an empty list gives 0 and any other list gives its size.
		return panItems.isEmpty() ? 0 : panItems.size();
	}

	public Object getItem(int index) {
		// Returns null only for an empty list; otherwise the index must be in range and the
		// element is cast to PanItem.
		return panItems.isEmpty() ? null : (PanItem) panItems.get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; a recycled row is
			// refilled below with this position's values.
			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_unionpay_adapter_item_bankcardlist, null);
		}
		
		TextView tvcardlist = (TextView) convertView.findViewById(R.id.tvcardlist);// 卡列表
		ImageView cardBankLv = (ImageView) convertView.findViewById(R.id.cardBankLv); // 银行图标
		TextView cardBankTv = (TextView) convertView.findViewById(R.id.cardBankTv); // 银行名称
		
		//显示绑卡列表
		PanItem accountItem = (PanItem) panItems.get(position);
		// 添加图片
		String iconname = "cardlist_bank_" + CardDetailActivity.normalizeBankId(accountItem.getPanBankId(),context);
		Logger.logMessage("银行图片名称"+ iconname);
		// getIdentifier returns 0 when no drawable with this name exists in the app package.
		int iconResId = context.getResources().getIdentifier(iconname, "drawable", context.getPackageName());
		cardBankLv.setImageResource(iconResId);
		
		// 显示银行名称
		String bankName = accountItem.getPanBank();
		String deCard = context.getResources().getText(R.string.plugin_unionpay_more_cardmanage_debitcard).toString();
		String creditCard =context.getResources().getText(R.string.plugin_unionpay_more_cardmanage_creditcard).toString();
		int lenth=accountItem.getPan().length();
		// Keeps the last four characters, so a 16-character pan gives indexes 12 to 15; a pan
		// shorter than four characters makes substring throw.
		String cdntfcnNo=accountItem.getPan().substring(lenth- 4);
		// Only pan type "00" gets the credit card suffix; any other type, null included, gets the
		// debit suffix, and the masked number is the same in both branches.
		if ("00".equals(accountItem.getPanType())) {
			tvcardlist.setText(" **" + cdntfcnNo);
			cardBankTv.setText( bankName + creditCard);
		} else {
			tvcardlist.setText(" **" + cdntfcnNo);
			cardBankTv.setText( bankName + deCard);
		}
		return convertView;
	}
	
}
