/*
 * Stand-in for appcompat-v7's ActionBar, which no registry serves: it hands each call on to the
 * platform's android.app.ActionBar. Only the members the app calls.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		actionBar.setDisplayShowHomeEnabled(showHome);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setDisplayShowCustomEnabled(boolean showCustom) {
		actionBar.setDisplayShowCustomEnabled(showCustom);
	}

	public void setCustomView(View view, LayoutParams layoutParams) {
		actionBar.setCustomView(view, layoutParams);
	}

	public void setBackgroundDrawable(Drawable drawable) {
		actionBar.setBackgroundDrawable(drawable);
	}

	public void setStackedBackgroundDrawable(Drawable drawable) {
		actionBar.setStackedBackgroundDrawable(drawable);
	}

	/**
	 * Extends the platform's ActionBar.LayoutParams so it can be handed straight on; appcompat's
	 * LayoutParams extends ViewGroup.MarginLayoutParams instead.
	 */
	public static class LayoutParams extends android.app.ActionBar.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
