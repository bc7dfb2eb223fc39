/*
 * Checks DealActivity's agreement flipper: child 0 is the overview, the tab at index i shows child
 * i + 1, and that part's shut button returns to child 0.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

/** The agreement: an overview with four tabs, each opening its part and closing back to the overview. */
@RunWith(RobolectricTestRunner.class)
public class DealActivityTest {

	@Test
	public void agreementShowsItsTabs() {
		DealActivity deal = Robolectric.buildActivity(DealActivity.class).setup().get();
		// The three arrays are indexed alike, so tabs[i], details[i] and shuts[i] belong to the
		// same part.
		TextView[] tabs = { deal.tabOneText, deal.tabTwoText, deal.tabThreeText, deal.tabFourText };
		TextView[] details = { deal.detailOneText, deal.detailTwoText, deal.detailThreeText, deal.detailFourText };
		android.widget.Button[] shuts = { deal.shutOneButton, deal.shutTwoButton, deal.shutThreeButton,
				deal.shutFourButton };
		assertEquals(0, deal.agreementFlipper.getDisplayedChild());
		assertTrue(deal.introText.getText().length() > 0);
		String[] parts = { "第一部分", "第二部分", "第三部分", "第四部分" };
		// For each part, the tab label must start with its part title and the detail must not be
		// empty, and closing must bring back the overview before the next tab is tried; for
		// example, the third tab (i = 2) shows child 3.
		for (int i = 0; i < 4; i++) {
			assertTrue(tabs[i].getText().toString().startsWith(parts[i]));
			tabs[i].performClick();
			assertEquals(i + 1, deal.agreementFlipper.getDisplayedChild());
			assertTrue(details[i].getText().length() > 0);
			shuts[i].performClick();
			assertEquals(0, deal.agreementFlipper.getDisplayedChild());
		}
	}
}
