package com.ixvevio.CrossWord.control;

/**
 * Called when the win or lose dialog is closed.
 */
public interface IEventDialog {
	public void closeDialog(boolean isWin);
}
