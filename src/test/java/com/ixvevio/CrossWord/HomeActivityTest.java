package com.ixvevio.CrossWord;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.PreferenceHelper;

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
		PreferenceHelper.getInstance(app).setOpenItem(7);
		Constants.NUMBER_OF_OPEN_CELL = 10;
		launchHome();
		assertEquals(7, Constants.NUMBER_OF_OPEN_CELL);
	}
}
