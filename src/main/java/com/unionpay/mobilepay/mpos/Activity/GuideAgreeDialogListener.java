/*
 * Handles the agree button of a guide-screen dialog: writes isFirstLoading12=false and
 * is_FristUse=true to the private "configure" preferences, resets plugin state and finishes the
 * GuideActivity.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class GuideAgreeDialogListener implements DialogInterface.OnClickListener {
    final GuideActivity activity;

    GuideAgreeDialogListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mSettings = activity.getSharedPreferences("configure", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("isFirstLoading12", false);
        editor.putBoolean("is_FristUse", true);
        // commit() stores both flags synchronously before the reset runs; with isFirstLoading12
        // false, LoadingNavigationCallback sends a later launch to the guide again.
        editor.commit();

        PluginInitializer.resetState(activity.getApplicationContext());
        activity.finish();
    }
}
