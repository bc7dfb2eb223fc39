/*
 * Holds the icon, label and sub text views of one more-menu row.
 */
package com.dallanex.union.layout.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MoreMenuHolder {
    public ImageView iconView;
    public TextView textView;
    public TextView subTextView;
}
