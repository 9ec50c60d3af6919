/*
 * Launches the home screen through the shared harness and checks three things: its button labels,
 * the open-cell count kept in preferences, and whether the text in four UtilitiesUI dialogs has at
 * least 4.5:1 contrast against each dialog window's background colour. The dialogs are shown one
 * after another. Each window's decor view is captured right after it is shown, because
 * UtilitiesUI.dialog holds only the latest one.
 */
package com.ixvevio.CrossWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.PreferenceHelper;
import com.ixvevio.CrossWord.utility.UtilitiesUI;
import com.ixvevio.CrossWord.view.ButtonGame;

import org.junit.Test;

public class HomeActivityTest extends AppHarness {
	@Test
	public void launcherShowsButtonsAndKeepsOpenCellCount() {
		HomeActivity home = launchHome().get();
		assertEquals("Play", ((TextView) home.findViewById(R.id.play_home_activity)).getText().toString());
		assertEquals("Store", ((TextView) home.findViewById(R.id.store_home_activity)).getText().toString());
		assertEquals("Remove ads", ((TextView) home.findViewById(R.id.removeads_home_activity)).getText().toString());
		// The first run stores the gift; a later launch reads the stored count back
		assertEquals(10, PreferenceHelper.getInstance(app).getInteger(Constants.ITEM_OF_OPENCELL, 0));
		// Seven is stored in preferences and the static count is set to 10, so reading 7 after the
		// relaunch proves that the launch loads the count from preferences rather than keeping the
		// old static value.
		PreferenceHelper.getInstance(app).setOpenItem(7);
		Constants.NUMBER_OF_OPEN_CELL = 10;
		launchHome();
		assertEquals(7, Constants.NUMBER_OF_OPEN_CELL);
	}

	/** Each text outside a button stands at least 4.5:1 against the dialog's panel. */
	private static void assertReadable(View view, int panel) {
		// Walks the view tree depth-first, and only leaf views are checked, so a ViewGroup's own
		// colours are never tested.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertReadable(((ViewGroup) view).getChildAt(i), panel);
			}
		} else if (view instanceof TextView && !(view instanceof ButtonGame)) {
			// The ratio is (lighter + 0.05) / (darker + 0.05) over relative luminance. For
			// example, black text (0) on white (1) gives 1.05 / 0.05 = 21, far above 4.5.
			float text = Color.luminance(((TextView) view).getCurrentTextColor()), back = Color.luminance(panel);
			assertTrue((Math.max(text, back) + 0.05f) / (Math.min(text, back) + 0.05f) >= 4.5f);
		}
	}

	@Test
	public void dialogTextsReadOnTheirPanel() {
		HomeActivity home = launchHome().get();
		UtilitiesUI.showDialogOpenCell(home, home);
		// The decor view is taken before the next show call replaces UtilitiesUI.dialog.
		View convert = UtilitiesUI.dialog.getWindow().getDecorView();
		UtilitiesUI.showDialogBuy(home, home);
		View buy = UtilitiesUI.dialog.getWindow().getDecorView();
		UtilitiesUI.showDialogLoading(home);
		View loading = UtilitiesUI.dialog.getWindow().getDecorView();
		UtilitiesUI.showDialogMessageCheckWin(home, null, false);
		View message = UtilitiesUI.dialog.getWindow().getDecorView();
		for (View dialog : new View[] { convert, buy, loading, message }) {
			// The cast expects each decor view's background to be a ColorDrawable; any other
			// drawable type throws ClassCastException and fails the test.
			assertReadable(dialog, ((ColorDrawable) dialog.getBackground()).getColor());
		}
	}
}
