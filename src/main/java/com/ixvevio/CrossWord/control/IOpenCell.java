package com.ixvevio.CrossWord.control;

/**
 * Called with the open-cell pack the user chose (Constants.KIND_*_OPEN_CELL).
 */
public interface IOpenCell {
	public void open(String kindOpenCell);
}
