/*
 * Base of the Robolectric tests: before each test it clears the saved list and the shared statics,
 * starts a local GameServer from stubs/server and points the Constants URLs at it, connects
 * billing binds to a PaidBilling, and sends AsyncTask work to a paused executor. Its helpers drive
 * the screens as a user would: click, run the queued background work, then read the next started
 * intent and build the next activity from it, so tests chain home, list and board.
 */
package com.ixvevio.CrossWord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.vending.billing.InAppBillingStandIn;
import com.ixvevio.CrossWord.host.GameServer;
import com.ixvevio.CrossWord.model.DateItem;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.UtilitiesUI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** Starts each test as the app starts: stand-in game server, billing bound, nothing saved. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected Application app;
	protected GameServer server;
	protected PaidBilling billing;
	protected PausedExecutorService executor = new PausedExecutorService();
	private NetworkInfo network;

	@Before
	public void startApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The puzzle list is saved in this file, so deleting it makes Utilities.openObject return
		// null and each test starts with nothing saved.
		new File(Environment.getExternalStorageDirectory(), "data.obj").delete();
		// Statics outlive a test in the same process, so the list, chosen puzzle, open-cell count
		// and shown dialog are reset to keep one test from seeing another's.
		Constants.listDateItem = null;
		Constants.dateItemChoose = null;
		Constants.NUMBER_OF_OPEN_CELL = 10;
		UtilitiesUI.dialog = null;
		server = new GameServer(new File("stubs/server"), 0);
		Constants.URL_LINK_LIST_DATE = server.url("listdate");
		Constants.URL_LINK_GET_TEMPLATE = server.url("template/");
		billing = new PaidBilling(app);
		// Any bindService with the billing bind intent now connects to billing, whose purchases
		// the tests set and read.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(InAppBillingStandIn.bindIntent(),
				new ComponentName(InAppBillingStandIn.PACKAGE, "InAppBillingService"), billing);
		// AsyncTasks now wait in the executor until runAll, so a test decides when background work
		// such as a download runs.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The first call keeps the real network so later calls can restore it; with null as the active
	 * network, Utilities.checkNetworkStatus returns false.
	 */
	protected void setOnline(boolean online) {
		ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
		if (network == null) {
			network = manager.getActiveNetworkInfo();
		}
		shadowOf(manager).setActiveNetworkInfo(online ? network : null);
	}

	/** The launcher screen, as the manifest names it. */
	protected ActivityController<HomeActivity> launchHome() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(HomeActivity.class, launch).setup();
	}

	/** Clicks a view and runs the background work it starts; returns the screen it opens, or null. */
	protected Intent clickAndWait(Activity activity, View view) {
		view.performClick();
		return finishWork(activity);
	}

	protected Intent finishWork(Activity activity) {
		// Background tasks run first, then the main looper is idled so their results and posted UI
		// work reach the screen before the started intent is read; null means nothing was started.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	protected ActivityController<DateListActivity> openList() {
		HomeActivity home = launchHome().get();
		Intent list = clickAndWait(home, home.findViewById(R.id.play_home_activity));
		return Robolectric.buildActivity(DateListActivity.class, list).setup();
	}

	/** Taps the puzzle at position in the list; returns the board screen it opens, or null. */
	protected Intent tapPuzzle(DateListActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.list_date_datelist_activity);
		// A row built by getView with no recycled view serves as the clicked view, which lets the
		// list's item click run without layout.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		return finishWork(list);
	}

	/** Opens the board of the puzzle at position in the list. */
	protected ActivityController<PlayActivity> openBoard(int position) {
		Intent board = tapPuzzle(openList().get(), position);
		ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, board).setup();
		// Idling once more runs UI work posted during setup, so touch finds the grid's cells in
		// place.
		shadowOf(Looper.getMainLooper()).idle();
		return play;
	}

	/** A finger lifted on the board's cell at position. */
	protected void touch(PlayActivity play, int position) {
		GridView grid = (GridView) play.findViewById(R.id.gridview_play_activity);
		View cell = grid.getChildAt(position);
		// ACTION_UP one pixel inside the cell's top left corner, in grid coordinates; the child
		// index equals the board position only while the grid shows from its first square.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell.getLeft() + 1, cell.getTop() + 1, 0));
	}

	/** A key of the game's keyboard. */
	protected void press(PlayActivity play, int code) {
		KeyboardView keyboard = (KeyboardView) play.findViewById(R.id.keyboard_view_play_activity);
		// Calls the keyboard listener's onPress directly with a character code such as 'C',
		// without going through the key layout.
		ReflectionHelpers.<KeyboardView.OnKeyboardActionListener>callInstanceMethod(keyboard, "getOnKeyboardActionListener").onPress(code);
	}

	/** A game server with the stand-in's date list and the given files (path, text, ...). */
	protected GameServer serve(String... files) throws Exception {
		// The list file is copied so puzzles stay as in stubs/server, and the template folder
		// exists so paths like "template/x" can be written.
		File root = Files.createTempDirectory("server").toFile();
		new File(root, "template").mkdir();
		Files.copy(new File("stubs/server/listdate").toPath(), new File(root, "listdate").toPath());
		// Arguments come in pairs, path then text: serve("listdate", "[]") replaces the list with
		// an empty one; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < files.length; i += 2) {
			Files.write(new File(root, files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
		}
		return new GameServer(root, 0);
	}

	/**
	 * Linear search of Constants.listDateItem by data; null when no item matches, and the list
	 * must already be loaded.
	 */
	protected DateItem puzzle(String data) {
		for (DateItem item : Constants.listDateItem) {
			if (item.getData().equals(data)) {
				return item;
			}
		}
		return null;
	}
}
