package com.ixvevio.CrossWord.utility;

import com.ixvevio.CrossWord.model.DateItem;

import java.util.ArrayList;

public class Constants {
	// Shared state: the list of daily puzzles and the one being played
	public static ArrayList<DateItem> listDateItem;
	public static DateItem dateItemChoose;

	// Open cells left; the starting value is the first-run gift
	public static int NUMBER_OF_OPEN_CELL = 10;

	// State of a daily puzzle
	public static final int STATUS_CLOSE = 0;
	public static final int STATUS_NOT_DONE = 1;
	public static final int STATUS_DONE = 2;

	// Packs of the open-cell dialog
	public static final String KIND_ONE_OPEN_CELL = "KIND_ONE_OPEN_CELL";
	public static final String KIND_TEN_OPEN_CELL = "KIND_TEN_OPEN_CELL";
	public static final String KIND_ONEHR_OPEN_CELL = "KIND_ONEHR_OPEN_CELL";

	// In-app billing SKUs
	public static final String ITEM_REMOVE_ADS = "remove_ads";
	public static final String ITEM_1_DOLAS_CONVER_10_COINS = "open_cell_10";
	public static final String ITEM_10_DOLAS_CONVER_100_COINS = "open_cell_50";
	public static final String ITEM_100_DOLAS_CONVER_1000_COINS = "open_cell_100";

	// Preference key of the open-cell count
	public static final String ITEM_OF_OPENCELL = "ITEM_OF_OPENCELL";

	// Intent extra of the board
	public static final String OBJECT_CELL_BOARD = "OBJECT_CELL_BOARD";

	// Prefix of the clue line
	public static final String HINT_QUESTION = "Hint: ";

	// The board is TOTAL_CELL_WIDTH x TOTAL_CELL_WIDTH
	public static final int TOTAL_CELL_WIDTH = 10;

	// Sizes in pixels, set by PlayActivity
	public static int WIDTH_SCREEN;
	public static int HEIGHT_SCREEN;
	public static int WIDTH_CELL;
	public static int HEIGHT_CELL;
	public static int WIDTH_BOARD;

	// The game server: the list of dates, and the template of a puzzle (its data appended)
	public static String URL_LINK_LIST_DATE = "http://127.0.0.1:8080/listdate";
	public static String URL_LINK_GET_TEMPLATE = "http://127.0.0.1:8080/template/";
}
