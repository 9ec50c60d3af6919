/*
 * Drives PlayActivity on board 0, opened by the harness, through its grid, its keyboard and its
 * buttons. It checks selection, clue text, typing, deleting, the completion dialogs, the open-cell
 * counter and sharing. Cells are read back as the CellView items of the GridView's adapter, so the
 * assertions see model state, not drawn output. The counter starts at 10 here, so opening one cell
 * gives 9, a share gives 15 and a first win gives 20.
 */
package com.ixvevio.CrossWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvevio.CrossWord.model.CellView;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.PreferenceHelper;
import com.ixvevio.CrossWord.utility.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The board of the first stand-in puzzle: CUP and TIN across, CAT and PEN down. */
public class PlayActivityTest extends AppHarness {
	/**
	 * Positions run row by row over a 10-by-10 grid: 0, 10 and 20 are the top three cells of the
	 * first column (CAT down), and 0, 1 and 2 are the first row (CUP across).
	 */
	private static CellView cell(PlayActivity play, int position) {
		return (CellView) ((GridView) play.findViewById(R.id.gridview_play_activity)).getItemAtPosition(position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads from whichever dialog Robolectric recorded last, so it must follow the action that
	 * shows the dialog.
	 */
	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private void complete(PlayActivity play) {
		play.findViewById(R.id.complete_play_activity).performClick();
	}

	/**
	 * Sets every one of the 100 positions, unused ones included, to its own answer, so a following
	 * complete sees a solved board without any typing.
	 */
	private void solve(PlayActivity play) {
		for (int i = 0; i < 100; i++) {
			cell(play, i).setUserAnwser(cell(play, i).getResultAnser());
		}
	}

	@Test
	public void touchSelectsWordAndShowsClue() {
		PlayActivity play = openBoard(0).get();
		// Cell 0 starts both CAT and CUP, and the first touch picks the down word: 10 and 20 are
		// marked, 1 is not.
		touch(play, 0);
		assertTrue(cell(play, 0).isChoose());
		assertTrue(cell(play, 10).isMark() && cell(play, 20).isMark() && !cell(play, 1).isMark());
		assertEquals("Hint: A pet that purrs", text(play, R.id.question_play_activity));
		// The same cell again switches to across
		touch(play, 0);
		assertTrue(cell(play, 1).isMark() && cell(play, 2).isMark() && !cell(play, 10).isMark());
		assertEquals("Hint: Drink tea from it", text(play, R.id.question_play_activity));
		// A cell with no word in the direction shown shows its other word
		touch(play, 10);
		assertEquals("Hint: A pet that purrs", text(play, R.id.question_play_activity));
		// Cell 1 lies only in CUP, so the direction flips back to across.
		touch(play, 1);
		assertEquals("Hint: Drink tea from it", text(play, R.id.question_play_activity));
		// An unused cell does nothing
		touch(play, 11);
		// Cell 1 is still chosen after the touch on the unused cell 11, which shows that the touch
		// left the selection unchanged.
		assertTrue(cell(play, 1).isChoose());
		assertFalse(cell(play, 11).isChoose());
	}

	@Test
	public void reusedRowShowsItsOwnCellsNumber() {
		PlayActivity play = openBoard(0).get();
		touch(play, 0);
		GridView grid = (GridView) play.findViewById(R.id.gridview_play_activity);
		// A fresh row is built for cell 2 and then recycled as convertView for cell 0, so the
		// number shown must come from cell 0 and not from the earlier binding.
		View row = grid.getAdapter().getView(0, grid.getAdapter().getView(2, null, grid), grid);
		assertEquals("1", ((TextView) row.findViewById(R.id.cell_view_number_question)).getText().toString());
		// Recycling the same row for the unused cell 11 must blank the number.
		row = grid.getAdapter().getView(11, row, grid);
		assertEquals("", ((TextView) row.findViewById(R.id.cell_view_number_question)).getText().toString());
	}

	@Test
	public void keysWriteAndDeleteAlongTheWord() {
		PlayActivity play = openBoard(0).get();
		touch(play, 0);
		press(play, 'C');
		press(play, 'A');
		assertEquals("C", cell(play, 0).getUserAnwser());
		assertEquals("A", cell(play, 10).getUserAnwser());
		// After two letters, the selection has moved down to the third cell of CAT.
		assertTrue(cell(play, 20).isChoose());
		// The word's last cell stays selected
		press(play, 'T');
		assertEquals("T", cell(play, 20).getUserAnwser());
		assertTrue(cell(play, 20).isChoose());
		// The activity's field posCurrentChooseCellView is read directly to confirm the cursor did
		// not move past position 20.
		assertEquals(20, play.posCurrentChooseCellView);
		// Delete clears the cell and moves back, and stays on the word's first cell
		press(play, 27);
		press(play, 27);
		press(play, 27);
		assertEquals("", cell(play, 20).getUserAnwser() + cell(play, 10).getUserAnwser() + cell(play, 0).getUserAnwser());
		assertEquals(0, play.posCurrentChooseCellView);
		assertTrue(cell(play, 0).isChoose());
	}

	@Test
	public void completeShowsLoseThenWinAndRewardsTheFirstWinOnly() {
		PlayActivity play = openBoard(0).get();
		touch(play, 0);
		press(play, 'X');
		complete(play);
		assertEquals(app.getString(R.string.you_lose), dialogText(R.id.image_status_game_dialog_game));
		// Every word cell is wrong here (0 holds X, 1 is empty), while the unused cell 11 gets no
		// error mark.
		assertTrue(cell(play, 0).isError() && cell(play, 1).isError() && !cell(play, 11).isError());
		// A loss leaves the puzzle's stored state not done.
		assertEquals(Constants.STATUS_NOT_DONE, puzzle("p20261201").getState());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_close_game_dialog_game).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		solve(play);
		complete(play);
		assertEquals(app.getString(R.string.you_win), dialogText(R.id.image_status_game_dialog_game));
		assertEquals(Constants.STATUS_DONE, puzzle("p20261201").getState());
		// The first win adds 10 to the starting 10 open cells, giving 20.
		assertEquals(20, PreferenceHelper.getInstance(app).getOpenItem());
		assertTrue(Utilities.openObject().get(0).isWin());
		// The same puzzle won again adds nothing
		Constants.listDateItem = null;
		PlayActivity again = openBoard(0).get();
		// Completing at once succeeds because the reopened board keeps the solved entries, and the
		// count stays at 20.
		complete(again);
		assertEquals(app.getString(R.string.you_win), dialogText(R.id.image_status_game_dialog_game));
		assertEquals(20, PreferenceHelper.getInstance(app).getOpenItem());
	}

	@Test
	public void openCellShowsLetterOrTheStoreAtZero() {
		PlayActivity play = openBoard(0).get();
		touch(play, 10);
		// Opening fills the selected cell (10, the A of CAT) and spends one of the 10 open cells.
		play.findViewById(R.id.open_cell_play_activity).performClick();
		assertEquals("A", cell(play, 10).getUserAnwser());
		assertEquals(9, PreferenceHelper.getInstance(app).getOpenItem());
		assertEquals("Open cell (9)", text(play, R.id.open_cell_play_activity));

		Constants.NUMBER_OF_OPEN_CELL = 0;
		// The latest dialog is saved first, so assertNotSame proves that the click showed a new
		// dialog and not one left over.
		Dialog before = ShadowDialog.getLatestDialog();
		play.findViewById(R.id.open_cell_play_activity).performClick();
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.radio_first_dialog_convert_game));
	}

	@Test
	public void shareAddsFiveOpenCellsWhenItReturnsOk() {
		PlayActivity play = openBoard(0).get();
		play.findViewById(R.id.share_game_activity).performClick();
		// The share is started for a result, so the reward waits until that result comes back.
		Intent chooser = shadowOf(play).getNextStartedActivityForResult().intent;
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CrossWord", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixvevio.CrossWord"));
		// Feeding RESULT_OK back for the chooser intent grants the reward: 10 + 5 = 15.
		shadowOf(play).receiveResult(chooser, Activity.RESULT_OK, null);
		assertEquals(15, PreferenceHelper.getInstance(app).getOpenItem());
		assertEquals("Open cell (15)", text(play, R.id.open_cell_play_activity));
		// The player stays on the board
		assertFalse(play.isFinishing());
	}

	@Test
	public void gameFontAndKeyboardDrawTheirLabels() {
		PlayActivity play = openBoard(0).get();
		// Any typeface other than Typeface.DEFAULT shows that the game font was applied.
		assertNotSame(Typeface.DEFAULT, ((TextView) play.findViewById(R.id.question_play_activity)).getTypeface());
		assertNotSame(Typeface.DEFAULT, ((TextView) play.findViewById(R.id.complete_play_activity)).getTypeface());
		KeyboardView keyboardView = (KeyboardView) play.findViewById(R.id.keyboard_view_play_activity);
		List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
		// The layout has 28 keys: 'Q' first, code 32 at index 19, and code 27 (the delete key
		// pressed above) last.
		assertEquals(28, keys.size());
		assertEquals('Q', keys.get(0).codes[0]);
		assertEquals(32, keys.get(19).codes[0]);
		assertEquals(27, keys.get(27).codes[0]);
		// The keyboard is drawn onto a 320x200 bitmap so that its drawing code actually runs
		// before its state is inspected.
		keyboardView.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
		// KeyboardView's own labels leave no shadow under the game's
		assertEquals(0f, (float) ReflectionHelpers.getField(keyboardView, "mShadowRadius"), 0f);
	}
}
