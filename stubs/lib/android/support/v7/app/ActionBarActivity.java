/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry serves: an Activity whose
 * support action bar hands on to the platform's action bar. Only the members the app calls.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.Intent;

public class ActionBarActivity extends Activity {

	private ActionBar supportActionBar;

	public ActionBar getSupportActionBar() {
		if (supportActionBar == null && getActionBar() != null) {
			supportActionBar = new ActionBar(getActionBar());
		}
		return supportActionBar;
	}

	/** The activity that Up leads to; the platform's Up navigation asks for it. */
	public Intent getSupportParentActivityIntent() {
		// Reads only the manifest's parentActivityName; appcompat also reads the
		// android.support.PARENT_ACTIVITY meta-data.
		return super.getParentActivityIntent();
	}

	@Override
	public Intent getParentActivityIntent() {
		return getSupportParentActivityIntent();
	}
}
