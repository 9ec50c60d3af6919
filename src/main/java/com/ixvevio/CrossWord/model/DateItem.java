package com.ixvevio.CrossWord.model;

import com.ixvevio.CrossWord.utility.Constants;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One daily puzzle of the list. date, datetime and data come from the server (Gson); data names
 * the puzzle, so two items of the same puzzle are equal. The state, the win and the board are
 * kept on the device.
 */
public class DateItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private long date;
	private String datetime;
	private String data;
	private int state = Constants.STATUS_CLOSE;
	private boolean isWin;
	private ArrayList<CellModel> cellModels;

	public long getDate() {
		return date;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isWin() {
		return isWin;
	}

	public void setWin(boolean isWin) {
		this.isWin = isWin;
	}

	public ArrayList<CellModel> getCellModels() {
		return cellModels;
	}

	public void setCellModels(ArrayList<CellModel> cellModels) {
		this.cellModels = cellModels;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DateItem)) {
			return false;
		}
		return data != null && data.equals(((DateItem) o).data);
	}

	@Override
	public int hashCode() {
		return data == null ? 0 : data.hashCode();
	}
}
