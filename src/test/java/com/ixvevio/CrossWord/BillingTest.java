/*
 * Checks the purchase flows on the home and board screens. Each store pack and the remove-ads
 * button start a buy screen for its own SKU through an intent sender with request code 1001;
 * results are then delivered with callOnActivityResult. A paid result adds open cells or marks ads
 * removed, a cancelled one changes nothing, owned items found at connect are handled, ads show
 * only until remove-ads is bought, and screens still open when billing cannot bind.
 */
package com.ixvevio.CrossWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.android.vending.billing.InAppBillingStandIn;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.PreferenceHelper;
import com.ixvevio.CrossWord.utility.UtilitiesUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class BillingTest extends AppHarness {
	private static void clickInDialog(int id) {
		// The store and buy dialogs are each the latest dialog shown when their buttons are
		// clicked.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** The SKU of the buy screen the activity started for result 1001, or null. */
	private String boughtSku(Activity activity) {
		// No intent sender request means no buy screen was asked for, as when billing is not
		// bound.
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		if (request == null) {
			return null;
		}
		assertEquals(1001, request.requestCode);
		// Sending the request starts the buy screen on the application, and its "sku" extra tells
		// which item is being bought.
		request.send();
		return shadowOf(app).getNextStartedActivity().getStringExtra("sku");
	}

	/** Store, a pack, OK: the SKU of the buy screen that opens. */
	private String buyPack(HomeActivity home, int radio) {
		home.findViewById(R.id.store_home_activity).performClick();
		clickInDialog(radio);
		clickInDialog(R.id.button_ok_game_dialog_convert_game);
		return boughtSku(home);
	}

	private int openCells() {
		return PreferenceHelper.getInstance(app).getOpenItem();
	}

	@Test
	public void storePacksAddOpenCellsOnlyWhenPaid() throws Exception {
		HomeActivity home = launchHome().get();
		// The second and third radio buttons map to the middle and largest packs.
		assertEquals(Constants.ITEM_10_DOLAS_CONVER_100_COINS, buyPack(home, R.id.radio_second_dialog_convert_game));
		// Each buy screen names its own SKU
		assertEquals(Constants.ITEM_100_DOLAS_CONVER_1000_COINS, buyPack(home, R.id.radio_third_dialog_convert_game));
		// Cancelling leaves the stored count at its starting 10.
		shadowOf(home).callOnActivityResult(1001, Activity.RESULT_CANCELED, InAppBillingStandIn.cancelledResult());
		assertEquals(10, openCells());
		// The 1, 10 and 100 packs add 10, 50 and 100
		String[] skus = { Constants.ITEM_1_DOLAS_CONVER_10_COINS, Constants.ITEM_10_DOLAS_CONVER_100_COINS,
				Constants.ITEM_100_DOLAS_CONVER_1000_COINS };
		// Running totals: 10 + 10 = 20, 20 + 50 = 70, 70 + 100 = 170.
		int[] counts = { 20, 70, 170 };
		for (int i = 0; i < skus.length; i++) {
			shadowOf(home).callOnActivityResult(1001, Activity.RESULT_OK, billing.paidResult(skus[i]));
			assertEquals(counts[i], openCells());
		}
		// The in-memory count follows the stored one.
		assertEquals(170, Constants.NUMBER_OF_OPEN_CELL);
		// Each pack was consumed
		assertTrue(billing.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
	}

	@Test
	public void playStoreAtZeroOpenCellsBuysAndAdds() throws Exception {
		PlayActivity play = openBoard(0).get();
		// With no open cells left, the open-cell button leads to the store dialog.
		Constants.NUMBER_OF_OPEN_CELL = 0;
		// A square is selected first, then its opening is asked for.
		touch(play, 0);
		play.findViewById(R.id.open_cell_play_activity).performClick();
		clickInDialog(R.id.radio_first_dialog_convert_game);
		clickInDialog(R.id.button_ok_game_dialog_convert_game);
		assertEquals(Constants.ITEM_1_DOLAS_CONVER_10_COINS, boughtSku(play));
		shadowOf(play).callOnActivityResult(1001, Activity.RESULT_OK, billing.paidResult(Constants.ITEM_1_DOLAS_CONVER_10_COINS));
		assertEquals(20, openCells());
		// The label shows the new count.
		assertEquals("Open cell (20)", ((android.widget.TextView) play.findViewById(R.id.open_cell_play_activity)).getText().toString());
	}

	@Test
	public void removeAdsIsBoughtOnceAndThenOffersNothing() throws Exception {
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.removeads_home_activity).performClick();
		clickInDialog(R.id.button_ok_game_dialog_buy_game);
		assertEquals(Constants.ITEM_REMOVE_ADS, boughtSku(home));
		shadowOf(home).callOnActivityResult(1001, Activity.RESULT_CANCELED, InAppBillingStandIn.cancelledResult());
		assertFalse(PreferenceHelper.getInstance(app).isBuyApp());
		shadowOf(home).callOnActivityResult(1001, Activity.RESULT_OK, billing.paidResult(Constants.ITEM_REMOVE_ADS));
		assertTrue(PreferenceHelper.getInstance(app).isBuyApp());
		// Once bought, the remove-ads button opens no new dialog, so the latest dialog stays the
		// same object.
		Dialog before = ShadowDialog.getLatestDialog();
		home.findViewById(R.id.removeads_home_activity).performClick();
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void ownedItemsAtConnectMarkRemoveAdsAndConsumeTheRest() throws Exception {
		// Both items are owned before the app connects; afterwards remove-ads is marked bought and
		// the open-cell item is consumed, leaving only remove-ads owned.
		billing.own(Constants.ITEM_REMOVE_ADS);
		billing.own(Constants.ITEM_1_DOLAS_CONVER_10_COINS);
		launchHome();
		assertTrue(PreferenceHelper.getInstance(app).isBuyApp());
		assertEquals(Arrays.asList(Constants.ITEM_REMOVE_ADS),
				billing.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
	}

	@Test
	public void adsShowUntilRemoveAdsIsBought() {
		for (boolean bought : new boolean[] { false, true }) {
			PreferenceHelper.getInstance(app).setBuyApp(bought);
			// The shared list is cleared between the two passes.
			Constants.listDateItem = null;
			PlayActivity play = openBoard(0).get();
			// The banner's private request field, read by reflection, stays null when no ad was
			// requested.
			Object banner = ReflectionHelpers.getField(play.findViewById(R.id.adView), "request");
			// Closing a won dialog is where the interstitial is created, unless ads were removed.
			play.closeDialog(true);
			Object interstitial = ReflectionHelpers.getField(play, "interstitial");
			assertEquals(bought, banner == null);
			assertEquals(bought, interstitial == null);
		}
	}

	@Test
	public void advertisementDialogClosesOnBack() {
		UtilitiesUI.showDialogAdvertisment(launchHome().get());
		assertTrue(UtilitiesUI.dialog.isShowing());
		UtilitiesUI.dialog.onBackPressed();
		assertFalse(UtilitiesUI.dialog.isShowing());
	}

	@Test
	public void withoutBillingScreensOpenAndBuyDoesNothing() {
		// Binding for the billing action now fails, so the app runs without a billing connection.
		shadowOf(app).declareActionUnbindable(InAppBillingStandIn.BIND_ACTION);
		HomeActivity home = launchHome().get();
		home.findViewById(R.id.removeads_home_activity).performClick();
		clickInDialog(R.id.button_ok_game_dialog_buy_game);
		assertNull(boughtSku(home));
		assertNotNull(openBoard(0).get());
	}
}
