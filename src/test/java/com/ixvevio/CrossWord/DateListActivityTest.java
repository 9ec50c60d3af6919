/*
 * Checks how the play button loads the puzzle list and how tapping a puzzle builds its board. The
 * server's list is merged with the one saved on the device, play offline needs a saved list,
 * failed fetches toast an error, a template becomes a saved 10 x 10 board, and typed letters
 * survive leaving and reopening.
 */
package com.ixvevio.CrossWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixvevio.CrossWord.host.GameServer;
import com.ixvevio.CrossWord.model.CellView;
import com.ixvevio.CrossWord.model.DateItem;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.Utilities;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DateListActivityTest extends AppHarness {
	/**
	 * Items are read from JSON as the server's are, then marked DONE, so a test can tell a saved
	 * item from a freshly fetched one.
	 */
	private void saveList(String... data) {
		ArrayList<DateItem> saved = new ArrayList<DateItem>();
		for (String puzzle : data) {
			DateItem item = new Gson().fromJson("{\"date\":1,\"datetime\":\"saved\",\"data\":\"" + puzzle + "\"}", DateItem.class);
			item.setState(Constants.STATUS_DONE);
			saved.add(item);
		}
		Utilities.saveObject(saved);
	}

	private Intent clickPlay() {
		HomeActivity home = launchHome().get();
		return clickAndWait(home, home.findViewById(R.id.play_home_activity));
	}

	private int statusImage(DateListActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.list_date_datelist_activity);
		ImageView image = (ImageView) listView.getAdapter().getView(position, null, listView).findViewById(R.id.image_status_date_item);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playMergesServerListWithSavedOneAndHidesFuturePuzzles() {
		// The saved list holds the first listed puzzle and one named "gone" that the server does
		// not list.
		saveList("p20261201", "gone");
		DateListActivity list = openList().get();
		// Three rows show, the saved puzzle keeps its DONE state while the next stays closed,
		// "gone" is dropped from the shared list, and the file then holds four items.
		assertEquals(3, ((ListView) list.findViewById(R.id.list_date_datelist_activity)).getCount());
		assertEquals(Constants.STATUS_DONE, puzzle("p20261201").getState());
		assertEquals(Constants.STATUS_CLOSE, puzzle("p20261202").getState());
		assertNull(puzzle("gone"));
		assertEquals(4, Utilities.openObject().size());
	}

	@Test
	public void playOfflineNeedsSavedList() {
		setOnline(false);
		// Offline with nothing saved, play opens nothing and toasts the network error; once a list
		// is saved, play opens the list.
		assertNull(clickPlay());
		assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		saveList("p20261201");
		assertNotNull(clickPlay());
	}

	@Test
	public void playWithServerDownOrEmptyListShowsDataError() throws Exception {
		// A stopped server and an empty list "[]" both toast the data error and open nothing.
		server.stop();
		assertNull(clickPlay());
		assertEquals(app.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		GameServer empty = serve("listdate", "[]");
		Constants.URL_LINK_LIST_DATE = empty.url("listdate");
		assertNull(clickPlay());
		assertEquals(app.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());
		empty.stop();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tappingPuzzleBuildsBoardAndSavesIt() {
		ActivityController<DateListActivity> controller = openList();
		DateListActivity list = controller.get();
		// A closed puzzle shows the lock.
		assertEquals(R.drawable.lock, statusImage(list, 0));
		List<CellView> board = (List<CellView>) tapPuzzle(list, 0).getSerializableExtra(Constants.OBJECT_CELL_BOARD);
		// 100 squares, TOTAL_CELL_WIDTH squared.
		assertEquals(100, board.size());
		// CUP and TIN across rows 1 and 3, CAT and PEN down columns 1 and 3
		List<Integer> used = Arrays.asList(0, 1, 2, 10, 12, 20, 21, 22);
		String letters = "";
		for (int i = 0; i < 100; i++) {
			assertEquals(used.contains(i), board.get(i).isUse());
			// Each square sits at (Y - 1) * 10 + (X - 1), so column 3 of row 3 is 22; reading used
			// squares in index order gives C, U, P, A, E, T, I, N, and unused ones must add "",
			// not "null".
			letters += board.get(i).getResultAnser();
		}
		assertEquals("CUPAETIN", letters);
		// Square 0 starts CUP and CAT under number 1, square 2 starts PEN, square 20 starts TIN,
		// and a square starting nothing has "" as its number.
		assertEquals("1", board.get(0).getNumberQuestion());
		assertEquals("2", board.get(2).getNumberQuestion());
		assertEquals("3", board.get(20).getNumberQuestion());
		assertEquals("", board.get(1).getNumberQuestion());
		// Square 0 carries both clues: the down one in QuestionVer, the across one in QuestionHor.
		assertEquals("A pet that purrs", board.get(0).getQuestionVer());
		assertEquals("Drink tea from it", board.get(0).getQuestionHor());
		// The puzzle turns NOT_DONE both in memory and in the file, which now keeps its 100
		// squares.
		assertEquals(Constants.STATUS_NOT_DONE, puzzle("p20261201").getState());
		assertEquals(Constants.STATUS_NOT_DONE, Utilities.openObject().get(0).getState());
		assertEquals(100, Utilities.openObject().get(0).getCellModels().size());
		// Back on the list, the puzzle shows its new state
		controller.pause().resume();
		assertEquals(R.drawable.not_done, statusImage(list, 0));
	}

	@Test
	public void tappingPuzzleWithoutTemplateShowsErrors() throws Exception {
		DateListActivity list = openList().get();
		// Offline, a tap opens no board and toasts the network error.
		setOnline(false);
		assertNull(tapPuzzle(list, 0));
		assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		setOnline(true);
		// One template is an empty array and the other an empty object; both give the data error.
		GameServer bad = serve("template/p20261201", "[]", "template/p20261202", "{}");
		Constants.URL_LINK_GET_TEMPLATE = bad.url("template/");
		ShadowToast.reset();
		assertNull(tapPuzzle(list, 0));
		assertEquals(app.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertNull(tapPuzzle(list, 1));
		assertEquals(app.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());
		bad.stop();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void typedLettersSurviveLeavingBoardAndRelaunch() {
		ActivityController<PlayActivity> play = openBoard(0);
		touch(play.get(), 0);
		// 'C' is typed into square 0, then the board is destroyed and the shared list cleared, so
		// reopening reads the board from the saved file.
		press(play.get(), 'C');
		play.pause().stop().destroy();
		Constants.listDateItem = null;
		List<CellView> board = (List<CellView>) tapPuzzle(openList().get(), 0).getSerializableExtra(Constants.OBJECT_CELL_BOARD);
		assertEquals("C", board.get(0).getUserAnwser());
		assertFalse(board.get(0).isChoose());
	}
}
