/*
 * Caches the merchant, amount and status views of one order row.
 */
package com.dallanex.union.layout.adapter;

import android.widget.TextView;

public final class OrderManageHolder {
    TextView merchantNameTv;
    TextView amountTv;
    TextView statusTv;
}
