/*
 * Builds the fixed rows of the more menu and binds each row to a label, an icon and, on the first
 * row only, the account text. The constructor adds the team row and sets teamMode to 1 only when
 * SecureStore.getTeamInfo() is non-empty. getView then uses teamMode to pick the icon array it
 * indexes, which keeps labels and icons aligned by position. getView also keeps the first row's
 * sub text view in accountView, so setAccount can change the shown account directly without a list
 * refresh.
 */
package com.dallanex.union.layout.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.store.SecureStore;

import java.util.ArrayList;

/**
 * 更多 列表适配器
 *
 */
public class MoreMenuAdapter extends BaseAdapter {
    /**
     * Set to 1 when the team row is present (10 rows) and 0 otherwise (9 rows). It must stay
     * matched to items, because getView indexes the chosen icon array with the row position.
     */
    public int teamMode = 0;
    private Context context;
    private String account = "";
    private static int[] iconsWithoutTeam = {R.drawable.img_more_login,
            R.drawable.img_more_desc, R.drawable.img_more_update,
            R.drawable.img_more_advice, R.drawable.img_more_share,
            R.drawable.img_more_about,
            R.drawable.img_more_setting, R.drawable.img_more_order,
            R.drawable.img_more_merchants};
    private static int[] iconsWithTeam = {R.drawable.img_more_login,
            R.drawable.img_more_team,
            R.drawable.img_more_desc, R.drawable.img_more_update,
            R.drawable.img_more_advice, R.drawable.img_more_share,
            R.drawable.img_more_about,
            R.drawable.img_more_setting, R.drawable.img_more_order,
            R.drawable.img_more_merchants};
    /**
     * Sub text view of the row bound at position 0, or null until that row is first bound.
     */
    private TextView accountView;

    ArrayList items = new ArrayList();

    public MoreMenuAdapter(Context context) {
        items.add("登录");
        if (!TextUtils.isEmpty(SecureStore.getTeamInfo())) {
            items.add("团队介绍");//团队介绍
            teamMode = 1;
        } else {
            teamMode = 0;
        }
        items.add("新版介绍");
        items.add("检查更新");
        items.add("意见反馈");
        items.add("分享");
        items.add("关于");
        items.add("帮助");
        items.add("订单管理");
        items.add("商户");
        this.context = context;
    }

    public void setAccount(String account) {
        this.account = account;
        Logger.logWithTag("设置登陆账号文字:" + account);
        // Before the first row is bound there is no view to update; getView reads account when it
        // binds position 0.
        if (accountView != null)
            accountView.setText(account);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreMenuHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_index_more,
                    null);
            holder = new MoreMenuHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconIv);
            holder.textView = (TextView) convertView.findViewById(R.id.textTv);
            holder.subTextView = (TextView) convertView.findViewById(R.id.textTv2);
            convertView.setTag(holder);
        } else {
            holder = (MoreMenuHolder) convertView.getTag();
        }

        String txt = (String) items.get(position);
        // Labels shorter than four characters, such as the two-character share label, go through
        // UiUtils.maskText with 1 and 2. A four-character label, such as the update-check one, is
        // set as plain text.
        if (txt.length() < 4) {
            SpannableString ss = UiUtils.maskText(txt, 1, 2);
            holder.textView.setText(ss);
        } else {
            holder.textView.setText(txt);
        }

        // Each instance picks the icon array matching its own rows.
        holder.iconView.setImageResource((teamMode == 1 ? iconsWithTeam : iconsWithoutTeam)[position]);
        // Visibility is set on every bind because rows are recycled: a view first used for
        // position 0 may come back for another position, and the other way round.
        if (position == 0) {
            accountView = holder.subTextView;
            accountView.setText(account);
            if (holder.subTextView.getVisibility() != View.VISIBLE) {
                holder.subTextView.setVisibility(View.VISIBLE);
            }
        } else if (holder.subTextView.getVisibility() != View.GONE) {
            holder.subTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
