package com.ixvevio.CrossWord.control;

/**
 * Called when the user confirms the remove-ads purchase.
 */
public interface IBuy {
	public void buy();
}
