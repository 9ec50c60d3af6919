package com.ixvevio.CrossWord.model;

/**
 * One answer of a puzzle template, filled by Gson. X and Y are the 1-based column and row of the
 * first letter; Type "Down" goes down, any other goes across.
 */
public class RowTemplate {
	public int X;
	public int Y;
	public String Number;
	public String Clue;
	public String Answer;
	public String Type;
}
