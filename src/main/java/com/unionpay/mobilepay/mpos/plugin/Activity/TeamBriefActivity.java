/*
 * Shows a static team-credits screen with a back button. TeamBriefActivity.start passes
 * "fromWhere", which onResume reads back as a string resource id to label the back button. When
 * the extra is missing, it falls back to the default back text. The top layout is hidden whenever
 * EnvironmentConfig.enabled is true. The activity registers with ActivityStack so the back button
 * and back key can close it by class name.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;

public class TeamBriefActivity extends Activity implements View.OnClickListener {

	private RelativeLayout aboutTopLayout;
	private Button backButton;

	private void initViews() {
		aboutTopLayout = (RelativeLayout) findViewById(getResources().getIdentifier("about_topRl", "id", this.getPackageName()));
		backButton = (Button) findViewById(getResources().getIdentifier("plugin_unionpay_AboutView_backcenter_btn", "id", this.getPackageName()));
		backButton.setOnClickListener(this);
	}

	/**
	 * The fromWhere value must be a string resource id, because onResume passes it to
	 * getResources().getText.
	 */
	public static void start(final Context context, int fromWhere) {
		Intent intent = new Intent(context, TeamBriefActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton)
			ActivityStack.finishActivity(getLocalClassName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier("plugin_unionpay_activity_more_team", "layout", this.getPackageName()));
		initViews();
		final TextView nameText = (TextView) findViewById(getResources().getIdentifier("plugin_unionpay_MoreView_nameSpacialId", "id", this.getPackageName()));
		final String text = "李空明   刘文博   陈思远\n\n周空琪   吴空华   郑志强\n\n孙空凯   杨子涵   何俊杰";
		SpannableString spText = new SpannableString(text);
		// transparent filler character keeps two-character names aligned with the others
		spText.setSpan(new ForegroundColorSpan(0), text.indexOf("明") - 1, text.indexOf("明"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spText.setSpan(new ForegroundColorSpan(0), text.indexOf("琪") - 1, text.indexOf("琪"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spText.setSpan(new ForegroundColorSpan(0), text.indexOf("华") - 1, text.indexOf("华"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spText.setSpan(new ForegroundColorSpan(0), text.indexOf("凯") - 1, text.indexOf("凯"),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		nameText.setText(spText);
		ActivityStack.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			ActivityStack.finishActivity(getLocalClassName());
		// The event is still passed to the superclass after ActivityStack has been asked to
		// finish.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The label is recomputed on every resume. If no fromWhere extra was given, the
		// name-resolved back string is used.
		int param = getIntent().getIntExtra("fromWhere",
				getResources().getIdentifier("plugin_unionpay_Back", "string", this.getPackageName()));
		backButton.setText(getResources().getText(param));
		if (EnvironmentConfig.enabled)
			aboutTopLayout.setVisibility(View.GONE);
		else
			aboutTopLayout.setVisibility(View.VISIBLE);
	}

}
